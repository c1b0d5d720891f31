/*
 * Describes a parameter named "key" typed with the shared key parameter type.
 */
package unnamed;

class KeyParameter extends ParameterDescriptor {


   protected KeyParameter() {
      super("key");
   }


   @Override
   public ParameterType getType() {
      return KeyParameterType.getInstance();
   }
}
