/*
 * Describes a parameter named "key_offset" that uses the shared key parameter type.
 */
package unnamed;

class KeyOffsetParameter extends ParameterDescriptor {


   protected KeyOffsetParameter() {
      super("key_offset");
   }


   @Override
   public ParameterType getType() {
      return KeyParameterType.getInstance();
   }
}
