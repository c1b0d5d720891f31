/*
 * Runnable that begins the given transaction, calls afterTransaction on its owner controller and
 * then ends the transaction, so that the call runs inside it.
 */
package unnamed;

import com.drarovan.ramona.core.Transaction;

final class TransactionRunnable
implements Runnable {


   private final Transaction transaction;
   final SessionController owner;


   public TransactionRunnable(SessionController owner, Transaction transaction) {
      this.owner = owner;
      this.transaction = transaction;
   }


   @Override
   public void run() {
      this.transaction.begin();
      owner.afterTransaction();
      this.transaction.end();
   }
}
