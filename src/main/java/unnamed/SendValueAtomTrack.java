/*
 * Track factory for "send_value_atom" that takes its defaults from AppContext and reports itself
 * as not compound. Both createView and createRef build a fresh TrackInstance through newTrack, so
 * overriding newTrack changes both. The setup and teardown methods only delegate to the
 * superclass.
 */
package unnamed;

import com.drarovan.ramona.core.CoreObject;

public class SendValueAtomTrack
extends TrackFactory {


   public SendValueAtomTrack() {
      super("send_value_atom", 1218);
   }


   protected SendValueAtomTrack(String id, int num) {
      super(id, num);
   }


   @Override
   public void applyDefaults() {
      setDefaults(AppContext.getSendValueDefaults());
   }


   @Override
   public void setup() {
      super.setup();
   }


   @Override
   public void teardown() {
      super.teardown();
   }


   protected TrackInstance newTrack() {
      return new TrackInstance();
   }


   @Override
   public boolean isCompound() {
      return false;
   }


   @Override
   public String getTypeName() {
      return "track";
   }


   @Override
   protected ViewElement createView() {
      return this.newTrack();
   }


   @Override
   protected CoreObject createRef() {
      return this.newTrack();
   }
}
