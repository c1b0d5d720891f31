/*
 * Describes a parameter named "amplitude" whose type is the shared float parameter type.
 */
package unnamed;

class AmplitudeParameter extends ParameterDescriptor {


   protected AmplitudeParameter() {
      super("amplitude");
   }


   @Override
   public ParameterType getType() {
      return FloatParameterType.getInstance();
   }
}
