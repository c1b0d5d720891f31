/*
 * Describes a parameter named "velocity_offset" that uses the shared float parameter type.
 */
package unnamed;

class VelocityOffsetParameter extends ParameterDescriptor {


   protected VelocityOffsetParameter() {
      super("velocity_offset");
   }


   @Override
   public ParameterType getType() {
      return FloatParameterType.getInstance();
   }
}
