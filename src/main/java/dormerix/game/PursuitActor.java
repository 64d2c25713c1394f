/*
 * Computer vehicle that chases the same blended inner/outer target point as FollowActor but also
 * reacts to the player and to nearby vehicles and turns toward its target. baseGrip is both the
 * lane blend and the value eased toward targetSpeed by acceleration, so setSpeed sets both at
 * once. Blocking by another vehicle or by the checkpoint speed check suppresses acceleration for
 * that update. Track placement happens only when Settings.trackAi is on.
 */
package dormerix.game;

import dormerix.system.Settings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PursuitActor extends Vehicle {
   private Vector3 velocity = new Vector3();
   private float targetSpeed = 0.5F;
   private float acceleration = 0.1F;

   /**
    * Sets lane and target together, so easing starts already at the new speed.
    */
   public final void setSpeed(float speed) {
      this.baseGrip = speed;
      this.targetSpeed = speed;
   }

   public final void update(float dt) {
      int pointCount = Track.trackPoints.size();
      if(RaceController.useMillisTiming) {
         this.snapToTrack();
         // React to the player when it is close behind.
         Vehicle player = RaceController.getPlayer();
         float closestDistance = Float.MAX_VALUE;
         float dx = player.position[0] - this.position[0];
         float dz = player.position[2] - this.position[2];
         float forward = dx * (float)Math.cos(Math.toRadians((double)this.yaw)) + dz * (float)Math.sin(Math.toRadians((double)this.yaw));
         float distanceSq = dx * dx + dz * dz;
         // The player counts only when its offset has a negative component along the heading; a
         // squared distance under 100, within 10 units, then triggers the reaction, e.g. dx 6, dz
         // 0 at yaw 180 gives forward -6 and 36.
         if(forward < 0.0F && distanceSq < Float.MAX_VALUE) {
            closestDistance = distanceSq;
         }

         Vehicle nearbyPlayer = closestDistance < 100.0F ? player : null;
         if(nearbyPlayer != null) {
            // Below grip 0.5 the target becomes 0.7, else 0.3; acceleration stays 0.7 afterwards
            // because nothing in this class lowers it again.
            if(nearbyPlayer.getGrip() < 0.5F) {
               this.targetSpeed = 0.7F;
            } else {
               this.targetSpeed = 0.3F;
            }

            this.acceleration = 0.7F;
         }

         // Eases baseGrip toward the target without overshooting: 0.5 toward 0.7 at 0.7 per second
         // with dt 0.1 gives 0.57.
         if(this.baseGrip < this.targetSpeed) {
            this.baseGrip += this.acceleration * dt;
            if(this.baseGrip > this.targetSpeed) {
               this.baseGrip = this.targetSpeed;
            }
         } else if(this.baseGrip > this.targetSpeed) {
            this.baseGrip -= this.acceleration * dt;
            if(this.baseGrip < this.targetSpeed) {
               this.baseGrip = this.targetSpeed;
            }
         }

         boolean blocked = false;

         for(int index = 0; index < RaceController.actors.size(); ++index) {
            Vehicle other;
            if((other = (Vehicle)RaceController.actors.elementAt(index)) != RaceController.getPlayer()) {
               float otherDx = other.position[0] - this.position[0];
               float otherDz = other.position[2] - this.position[2];
               // Each non-player vehicle within squared distance 20 on the negative side of the
               // heading adds 0.01 per second to spinRate.
               if(otherDx * (float)Math.cos(Math.toRadians((double)this.yaw)) + otherDz * (float)Math.sin(Math.toRadians((double)this.yaw)) < 0.0F && otherDx * otherDx + otherDz * otherDz < 20.0F) {
                  this.spinRate += 0.01F * dt;
                  blocked = true;
                  System.out.println("to close");
               }
            }
         }

         if(this.distanceToNextCheckpoint() != -1.0F && this.spinRate < -2.0F) {
            this.spinRate += 0.5F * dt;
            blocked = true;
         }

         this.lapLimit %= pointCount;
         int previousIndex = (this.lapLimit - 1 + pointCount) % pointCount;
         TrackPoint previous = (TrackPoint)Track.trackPoints.elementAt(previousIndex);
         this.setTrackSection(previous.section);
         if(previous.section == RaceController.track.finishLineTrackId && this.lapCount < RaceController.sceneType) {
            this.finishLap();
         }

         TrackPoint inner = (TrackPoint)Track.innerPoints.elementAt(this.lapLimit);
         TrackPoint outer = (TrackPoint)Track.outerPoints.elementAt(this.lapLimit);
         float targetX = inner.position[0] * this.baseGrip + outer.position[0] * (1.0F - this.baseGrip);
         float targetZ = inner.position[2] * this.baseGrip + outer.position[2] * (1.0F - this.baseGrip);
         this.velocity.set(targetX - this.position[0], 0.0F, targetZ - this.position[2]);
         float distance = this.velocity.length();
         this.velocity.normalize();
         float cos = (float)Math.cos(Math.toRadians((double)this.yaw));
         float sin = (float)Math.sin(Math.toRadians((double)this.yaw));
         // Cross product of the unit heading and the target direction, the sine of the angle
         // between them, so yaw moves by at most 25 degrees per update.
         float turn = cos * this.velocity.z - sin * this.velocity.x;
         this.yaw -= 25.0F * turn;
         if(this.lapCount < RaceController.sceneType) {
            if(this.spinRate > this.timer && !blocked) {
               // The factor falls from 1 at rest to 0 when spinRate equals timer; timer -2 with
               // spinRate -1 gives ratio -0.5 and factor 0.75.
               float ratio = -this.spinRate / this.timer;
               float factor = 1.0F - ratio * ratio;
               float step = this.progress * factor;
               this.spinRate -= step * dt;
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
         if(Settings.trackAi) {
            RaceController.track.placeActor(this);
         }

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
    * Does not read the leading 1 that writeState writes.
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
