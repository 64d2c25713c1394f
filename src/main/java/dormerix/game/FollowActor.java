/*
 * Moves a computer vehicle around the track by chasing a target point blended between the inner
 * and outer edge, with lapLimit as the index of that point. Each update adjusts speed, moves along
 * the current yaw, lets the track place the actor, then steps to the next point when within reach
 * and reports the index to the scene. Saved state is the base fields plus lapLimit.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class FollowActor extends Vehicle {
   private Vector3 velocity = new Vector3();

   public final void update(float dt) {
      int pointCount = Track.trackPoints.size();
      if(RaceController.useMillisTiming) {
         this.snapToTrack();
         this.lapLimit %= pointCount;
         // Point just passed; with lapLimit 0 and 50 points it is 49.
         int previousIndex = (this.lapLimit - 1 + pointCount) % pointCount;
         TrackPoint previous = (TrackPoint)Track.trackPoints.elementAt(previousIndex);
         this.setTrackSection(previous.section);
         if(previous.section == RaceController.track.finishLineTrackId && this.lapCount < RaceController.sceneType) {
            this.finishLap();
         }

         TrackPoint inner = (TrackPoint)Track.innerPoints.elementAt(this.lapLimit);
         TrackPoint outer = (TrackPoint)Track.outerPoints.elementAt(this.lapLimit);
         // baseGrip picks the lane: 0.25 puts the target a quarter of the way from the outer point
         // to the inner one.
         float targetX = inner.position[0] * this.baseGrip + outer.position[0] * (1.0F - this.baseGrip);
         float targetZ = inner.position[2] * this.baseGrip + outer.position[2] * (1.0F - this.baseGrip);
         this.velocity.set(targetX - this.position[0], 0.0F, targetZ - this.position[2]);
         // Distance is taken before normalising, for the reach test further down.
         float distance = this.velocity.length();
         this.velocity.normalize();
         float factor;
         if(this.lapCount < RaceController.sceneType) {
            // Accelerate less the closer the speed gets to its limit.
            if(this.spinRate > -0.3F * this.speedFactor) {
               factor = 1.0F;
            } else if(this.spinRate > -0.5F * this.speedFactor) {
               factor = 0.7F;
            } else if(this.spinRate > -0.7F * this.speedFactor) {
               factor = 0.5F;
            } else if(this.spinRate > -0.8F * this.speedFactor) {
               factor = 0.2F;
            } else {
               factor = 0.1F;
            }

            // spinRate only decreases while above timer, so timer is where the decrease stops;
            // with speedFactor 1 and spinRate -0.6 the factor above is 0.5.
            if(this.spinRate > this.timer) {
               this.spinRate -= factor * this.progress * dt;
            }
         } else if(this.spinRate != 0.0F) {
            if(this.spinRate > 0.0F) {
               this.spinRate = 0.0F;
            } else {
               this.spinRate += 0.5F * dt;
            }
         }

         this.position[0] += 10.0F * dt * this.spinRate * (float)Math.cos(Math.toRadians((double)this.yaw));
         this.position[2] += 10.0F * dt * this.spinRate * (float)Math.sin(Math.toRadians((double)this.yaw));
         RaceController.track.placeActor(this);
         // Advances to the next point within a distance of 4; reaching index 1 counts as a new
         // lap while laps remain.
         if(distance < 4.0F && ++this.lapLimit == 1 && this.lapCount < RaceController.sceneType) {
            this.completeLap();
         }

         RaceController.scene.setCell(this.teamId, this.lapLimit);
      }

   }

   public final void writeState(DataOutputStream stream) throws IOException {
      stream.writeInt(1);
      this.saveBase(stream);
      stream.writeInt(this.lapLimit);
   }

   /**
    * Does not read the leading 1 that writeState writes, so the stream must already be past it.
    */
   public final void readState(DataInputStream stream) throws IOException {
      this.loadBase(stream);
      this.lapLimit = stream.readInt();
   }

   public final boolean isVisible() {
      return RaceController.track.layout.isSegmentVisible(this.trackSection);
   }

   public final void handleEvent(int event) {
   }
}
