/*
 * Component filter that rejects every ClipItem and anything descended from ClipItem, and accepts
 * all other components; the scope argument is never consulted.
 */
package unnamed;

import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.ComponentFilter;
import com.drarovan.ramona.core.Scope;

final class NonClipItemFilter
extends ComponentFilter {


   public NonClipItemFilter() {
   }


   @Override
   public boolean accept(Scope scope, Component component) {
      if(component instanceof ClipItem || component.isDescendantOf(ClipItem.class)) {
         return false;
      }
      return true;
   }
}
