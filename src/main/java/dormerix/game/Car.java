/*
 * Runs the player car's per-frame driving model. Each `update` call chooses a speed cap from
 * difficulty, gear, nitro and damage, and reads the up and down keys to steer and drift. The right
 * key brakes and the left key fires nitro. It then moves the car, bounces it off track borders,
 * separates it from other actors and pushes speed, time, place, laps and nitro to `HudOverlay`.
 * Forward speed is stored as a negative `spinRate`, and `speedFactor` is also negative once
 * `update` has run. The `fuel` counter drives `condition`, which in turn scales the top speed.
 * `updateProgress` supplies the ground height that `update` settles the car onto.
 */
package dormerix.game;

import dormerix.system.SysApp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Car extends Vehicle {

	/**
	 * Indexed by `Progress.difficulty`, so difficulty must stay within 0 to 3; it is the rate per
	 * second at which braking moves `spinRate` toward zero.
	 */
	private static float[] brakeStrength = {1.0F, 1.6F, 1.8F, 2.2F};
	private float baseTopSpeed;
	/**
	 * Hit counter: 899 is full, each `takeDamage` call removes 10, and `condition` is derived as
	 * fuel/899.
	 */
	private int fuel = 899;
	/**
	 * 1.0 when undamaged, falling toward 0; it scales the top speed, with a floor of 0.3.
	 */
	private float condition = 1.0F;
	private float headingCos;
	private float headingSin;
	private float speedScale;
	/**
	 * Curve-limited speed cap, taken from the previous frame's negative `speedFactor`; `update`
	 * brakes whenever `spinRate` is above it.
	 */
	private float maxSpeed = 0.0F;
	private boolean speeding = false;
	/**
	 * Nitro charge from 0 to 1; nitro can only start when this is exactly 1.0.
	 */
	private float nitroRecharge = 0.0F;
	private boolean nitroActive = false;
	/**
	 * Seconds a steering key has been held; past 0.3 s the car drifts, and it is cleared 0.2 s
	 * after release.
	 */
	private float steerTime = 0.0F;
	private float releaseTime = 0.0F;
	private boolean drifting = false;
	private int gear = 0;
	public boolean gearUpHint = false;
	private float groundHeight;
	/**
	 * Set to 0.25 s by a border hit; while positive, all input, speed and HUD logic is skipped.
	 */
	private float stunTime = 0.0F;
	/**
	 * Predicted x and z for this frame (index 1 holds z), filled by `computeNextPosition`.
	 */
	private float[] nextPosition = new float[2];
	private float driftTime = 0.0F;

	static {
		float[] factors = {0.3F, 0.3F, 0.3F, 0.3F};
	}

	public final void refillNitro() {
		this.nitroRecharge = 1.0F;
	}

	public final float getNitro() {
		return this.nitroRecharge;
	}

	public final boolean isSpeeding() {
		return this.speeding;
	}

	public final void resetCheckpoints() {
		fuel = 899;
	}
	
	private void takeDamage(int amount){
		// Each call removes a fixed 10 and clamps at 0, so 90 hits take 899 down to 0.
		fuel -= 10;
		if (fuel < 0)
			fuel = 0;

		condition = (float)fuel/899f;
	}

	/**
	 * Damage from 0 (full condition) to 1.
	 */
	public final float getDamage() {
		return 1.0F - this.condition;
	}

	/**
	 * A nitro box fills the nitro.
	 */
	public final void collectBoxThree() {
		refillNitro();
	}

	/**
	 * A repair box restores full condition.
	 */
	public final void collectBoxFour() {
		fuel = 899;
		condition = 1.0F;
	}

	public final float getCheckpoint() {
		return this.condition;
	}

	public final void handleEvent(int event) {
		if(event == RaceController.track.finishLineTrackId)
			this.finishLap();
	}

	public final void resetGear() {
		this.gear = 0;
	}

	/**
	 * Raises the car at once when the ground climbs, but never lowers it here; `update` drops it
	 * at most 0.6 per frame toward `groundHeight`.
	 */
	public final void updateProgress(float progress) {
		if(this.position[1] < progress) {
			this.position[1] = progress;
		}
		this.groundHeight = progress;
	}

	public final void reset() {
		this.trackSection = 0;
		this.resetTimers();
		// -1 makes the lap count reach 0 on the first `finishLap`, if that increments it.
		this.lapCount = -1;
		this.setSpinRate(0.0F);
	}

	public final void shiftUp() {
		this.gear++;
	}

	/**
	 * Without `RaceController.useMillisTiming`, only the vertical settling at the end runs.
	 */
	public final void update(float delta) {
		this.speeding = false;
		if (RaceController.useMillisTiming) {
			snapToTrack();
			// Forward speed is negative, so "speeding" means moving faster than 2 units
			// forward.
			this.speeding = spinRate < -2.0F;
			if (!HudOverlay.isCameraActive() && Progress.babeLevels[2] < 4) {
				float distance;
				// -1 means there is no checkpoint to measure; the overlay is then turned off.
				if ((distance = distanceToNextCheckpoint()) != -1.0F) {
					HudOverlay.active = true;
					if (distance < 20.0F && spinRate < -2.0F && MainMenu2.mode == 2) {
						HudOverlay.showCamera();
						AchievementsScreen.enabled = false;
						if (RaceController.sceneMode == 0) {
							Progress.addScore(-15);
						}
					}
				} else {
					HudOverlay.active = false;
				}
			}

			// blend towards full speed depending on the distance to the end of the curve ahead
			float curveBlend = 1.0F;
			SceneNode section;
			// Inside a curve section (`primaryChildIndex` 2 to 5), this scans up to 9 sections
			// ahead for the first straight one. `curveBlend` becomes the squared distance to it
			// divided by 1000, capped at 1. For example, 20 units away gives 400/1000 = 0.4. If
			// all 9 sections are curves, the blend stays 1.
			if ((section = (SceneNode) RaceController.track.layout.segments.elementAt(trackSection)).primaryChildIndex > 1 && section.primaryChildIndex < 6) {
				int ahead = 1;
				while (ahead < 10) {
					SceneNode next;
					if ((next = (SceneNode) RaceController.track.layout.segments.elementAt((trackSection + ahead) % RaceController.track.layout.segments.size())).primaryChildIndex >= 2 && next.primaryChildIndex <= 5) {
						ahead++;
						continue;
					}
					TrackPoint point = Track.trackPointAt(next.id);
					if ((curveBlend = ((point.position[0] - position[0]) * (point.position[0] - position[0])
							+ (point.position[2] - position[2]) * (point.position[2] - position[2])) / 1000.0F) > 1.0F) {
						curveBlend = 1.0F;
					}
					break;
				}
			}

			float curveFactor = 1.0F;
			SceneNode current;
			// Sections 2 and 3 allow 75 % of the cap, and sections 4 and 5 allow 50 %.
			if ((current = (SceneNode) RaceController.track.layout.segments.elementAt(trackSection)).primaryChildIndex == 2 || current.primaryChildIndex == 3) {
				curveFactor = 0.75F;
			}
			if (current.primaryChildIndex == 4 || current.primaryChildIndex == 5) {
				curveFactor = 0.5F;
			}

			maxSpeed = this.speedFactor;
			if (curveFactor != 1.0F && Strings.slowOnCurves) {
				// The cap blends from the curve factor toward full as the straight nears. For
				// example, a cap of -10 with factor 0.5 and blend 0.2 gives -10 × (0.5 × 0.8 +
				// 0.2) = -6.
				maxSpeed *= curveFactor * (1.0F - curveBlend) + curveBlend * 1.0F;
			}

			if (stunTime <= 0.0F) {
				drifting = false;
				float speedLevel;
				float steerLevel;
				float nitroLevel;
				// Difficulty picks the levels fed into `Progress` for top speed, steering and
				// nitro strength; any value above 2 uses the top set.
				switch (Progress.difficulty) {
					case 0:
						speedLevel = 0.6F;
						steerLevel = 0.1F;
						nitroLevel = 0.1F;
						break;
					case 1:
						speedLevel = 0.7F;
						steerLevel = 0.3F;
						nitroLevel = 0.3F;
						break;
					case 2:
						speedLevel = 0.85F;
						steerLevel = 0.5F;
						nitroLevel = 0.6F;
						break;
					default:
						speedLevel = 1.0F;
						steerLevel = 0.7F;
						nitroLevel = 0.8F;
						break;
				}

				float acceleration;
				if (RaceController.sceneMode == RaceController.MODE_SINGLE) {
					// Single mode ramps top speed through gears 0 to 3: 10%, 30%, 60%, 80%,
					// then 100%.
					if (gear == 0) {
						speedFactor = Progress.topSpeedFor(speedLevel) * 0.1F;
						acceleration = Progress.accelerationFor(speedLevel);
					} else if (gear == 1) {
						speedFactor = Progress.topSpeedFor(speedLevel) * 0.3F;
						acceleration = Progress.accelerationFor(speedLevel) * 0.7F;
					} else if (gear == 2) {
						speedFactor = Progress.topSpeedFor(speedLevel) * 0.6F;
						acceleration = Progress.accelerationFor(speedLevel) * 0.5F;
					} else if (gear == 3) {
						speedFactor = Progress.topSpeedFor(speedLevel) * 0.8F;
						acceleration = Progress.accelerationFor(speedLevel) * 0.2F;
					} else {
						speedFactor = Progress.topSpeedFor(speedLevel);
						acceleration = Progress.accelerationFor(speedLevel) * 0.1F;
					}

					// speedFactor is still positive here, so the ratio is negative while moving
					// forward. The gear-up hint shows past 90% of the cap, below gear 4.
					if (spinRate / speedFactor < -0.9F && gear < 4) {
						gearUpHint = true;
					} else {
						gearUpHint = false;
					}
				} else {
					speedFactor = Progress.topSpeedFor(speedLevel);
					acceleration = Progress.accelerationFor(speedLevel);
				}

				float steering = Progress.steeringFor(steerLevel);
				float nitro = Progress.nitroFor(nitroLevel);
				if (nitroActive) {
					// The boost blends by nitro strength. At strength 1, acceleration is
					// multiplied by 3 and top speed by 1.6; at strength 0, both are multiplied by
					// 1.2.
					acceleration *= 3.0F * nitro + 1.2F * (1.0F - nitro);
					speedFactor *= 1.6F * nitro + 1.2F * (1.0F - nitro);
				}

				speedScale = condition;
				if (speedScale < 0.3F) {
					speedScale = 0.3F;
				}

				// Kept negative and before damage scaling, so the tachometer fraction drops when a
				// damaged car cannot reach full speed.
				baseTopSpeed = -speedFactor;
				speedFactor *= speedScale;
				speedFactor = -speedFactor;
				float brake = brakeStrength[Progress.difficulty];
				float previousYaw = yaw;
				// Positive while moving forward, because both values are negative; it sets the
				// drift lean target of 20 × ratio, for example 10 degrees at half speed.
				float speedRatio = spinRate / speedFactor;
				// Steering keys are ignored in single mode; up lowers `yaw` and down raises it.
				if (GameMain.isUpPressed() && RaceController.sceneMode != RaceController.MODE_SINGLE) {
					steerTime += delta;
					yaw -= steering * delta;
					releaseTime = 0.0F;
					// Once held past 0.3 s, the drift bleeds forward speed by |wheelSteer|/36 per
					// second. It first unwinds any opposite lean at 40/s, then leans at 15/s up to
					// the target.
					if (steerTime > 0.3F) {
						drifting = true;
						if (spinRate < -0.7F) {
							spinRate += Math.abs(wheelSteer / 36.0F) * delta;
						}

						if (wheelSteer < 0.0F) {
							wheelSteer += 40.0F * delta;
						}

						if (wheelSteer < 20.0F * speedRatio) {
							wheelSteer += 15.0F * delta;
							if (wheelSteer > 20.0F * speedRatio) {
								wheelSteer = 20.0F * speedRatio;
							}
						}
					}

					if (TutorialScreen.enabled > 0) {
						TutorialScreen.completeStepOne();
					}
				} else if (GameMain.isDownPressed() && RaceController.sceneMode != RaceController.MODE_SINGLE) {
					steerTime += delta;
					yaw += steering * delta;
					releaseTime = 0.0F;
					if (steerTime > 0.3F) {
						drifting = true;
						if (spinRate < -0.7F) {
							spinRate += Math.abs(wheelSteer / 36.0F) * delta;
						}

						if (wheelSteer > 0.0F) {
							wheelSteer -= 40.0F * delta;
						}

						if (wheelSteer > -20.0F * speedRatio) {
							wheelSteer -= 15.0F * delta;
							if (wheelSteer < -20.0F * speedRatio) {
								wheelSteer = -20.0F * speedRatio;
							}
						}
					}

					if (TutorialScreen.enabled > 0) {
						TutorialScreen.completeStepTwo();
					}
				} else {
					releaseTime += delta;
					// A 0.2 s grace period keeps short taps between steering presses from
					// resetting the drift; the braking sound (6) keeps playing while right is
					// held.
					if (releaseTime > 0.2F) {
						steerTime = 0.0F;
						GameMain.shell.stopSound(10);
						if (!GameMain.isRightPressed()) {
							GameMain.shell.stopSound(6);
						}
					}
				}

				// When not steering, the wheel lean returns to zero at the steering rate without
				// overshooting.
				if (steerTime == 0.0F) {
					if (wheelSteer < 0.0F) {
						wheelSteer += steering * delta;
						if (wheelSteer > 0.0F) {
							wheelSteer = 0.0F;
						}
					}

					if (wheelSteer > 0.0F) {
						wheelSteer -= steering * delta;
						if (wheelSteer < 0.0F) {
							wheelSteer = 0.0F;
						}
					}
				}

				// The new heading is kept only when `Track.dotWithDirection` for segment
				// `lapLimit` is below -0.5; otherwise the turn is undone.
				yaw = lerpHeading(previousYaw, yaw, lapLimit);
				// The car is driven only while laps remain; after the final lap, speed decays by
				// 1/1.1 each frame.
				if (lapCount < RaceController.sceneType) {
					int braking = 0;
					// Right brakes only when `spinRate` is below 0.1, that is, moving forward or
					// nearly stopped.
					if (GameMain.isRightPressed() && spinRate < 0.1F) {
						braking = 1;
						if (TutorialScreen.enabled > 0) {
							TutorialScreen.checkStepTwo();
						}
					}

					if (maxSpeed > spinRate) {
						braking = 1;
					}

					if (braking == 0) {
						// With `roll` below -0.1 there is no thrust, and speed above a quarter of
						// the cap is bled off at half brake strength.
						if (roll < -0.1F) {
							if (spinRate < speedFactor / 4.0F) {
								spinRate += brake / 2.0F * delta;
							}
						} else {
							spinRate -= acceleration * delta;
							if (spinRate < speedFactor) {
								spinRate = speedFactor;
							}
						}
					} else if (braking == 1) {
						// Braking stops at zero and never reverses the car.
						spinRate += brake * delta;
						if (spinRate > 0.0F) {
							spinRate = 0.0F;
						}

						GameMain.shell.playSound(10, null);
					}

					HudOverlay.setElapsedMillis(getElapsedTime());
				} else {
					spinRate /= 1.1F;
				}

				HudOverlay.setTimeDisplay(getBestTime());
				HudOverlay.setTachoFraction(spinRate / baseTopSpeed);
				HudOverlay.pushPlace(RaceController.actors.indexOf(RaceController.getPlayer()));
				HudOverlay.setLabelSize(lapCount, RaceController.sceneType);
				HudOverlay.setBoostLevel(nitroRecharge);
				if (MainMenu2.mode == 2) {
					if (drifting) {
						driftTime += delta;
						// In mode 2, each full second of continuous drifting calls
						// `Progress.addScore`.
						if (driftTime > 1.0F) {
							driftTime = 0.0F;
							Progress.addScore(0);
						}
					} else {
						driftTime = 0.0F;
					}
				}
			} else {
				stunTime -= delta;
			}

			// The segment is found after steering, so `lerpHeading` uses the previous frame's
			// segment this frame.
			lapLimit = RaceController.track.layout.findSegment(position[0], position[2]);
			RaceController.scene.setCell(0, lapLimit);
			baseGrip = Track.projectOnSegment(lapLimit, position[0], position[2]);
			computeNextPosition(delta);
			if (spinRate != 0.0F) {
				// bounce off the track borders until the next position is clear
				while (true) {
					int side = 0;
					if (RaceController.track.layout.crossesBorder(position[0], position[2], nextPosition[0], nextPosition[1], true)) {
						side = -1;
					}

					if (side == 0 && RaceController.track.layout.crossesBorder(position[0], position[2], nextPosition[0], nextPosition[1], false)) {
						side = 1;
					}

					if (side == 0) {
						break;
					}

					float bounce = 1.1F - RaceController.track.layout.getBorderFriction();
					spinRate /= 2.0F;
					yaw += 60.0F * bounce * side;
					SysApp.vibrate(50);
					takeDamage(10);
					if (MainMenu2.mode == 2) {
						Progress.addScore(0);
					}

					stunTime = 0.25F;
					computeNextPosition(delta);
				}
			}

			float nextX = nextPosition[0];
			float nextZ = nextPosition[1];

			// Each other actor is tested twice, at this car's predicted position and at its
			// current one. The threshold of 4.5 on the squared distance is about 2.12 units.
			for (int i = 0; i < RaceController.actors.size(); i++) {
				Vehicle other;
				if ((other = (Vehicle) RaceController.actors.elementAt(i)) != this) {
					float dx = nextX - other.position[0];
					float dz = nextZ - other.position[2];
					float distanceSq = dx * dx + dz * dz;
					headingCos = (float) Math.cos(Math.toRadians(this.yaw));
					headingSin = (float) Math.sin(Math.toRadians(this.yaw));
					if (distanceSq < 4.5F) {
						float distance = (float) Math.sqrt(distanceSq);
						float sharedSpeed = (other.spinRate + spinRate) / 2.0F;
						float normalX = dx / distance;
						float normalZ = dz / distance;
						float facing;
						// The normal points from the other car to this one. If this car faces away
						// from it by more than 0.3, this car takes the averaged speed plus 0.3.
						// Otherwise the other car is slowed by 0.3, since a higher `spinRate`
						// means slower forward motion.
						if ((facing = normalX * headingCos + normalZ * headingSin) > 0.3F) {
							spinRate = sharedSpeed + 0.3F;
						} else {
							other.setSpinRate(other.getSpinRate() + 0.3F);
						}

						// Shifts the predicted point by 1.5 minus the separation along the normal.
						nextX += normalX * (1.5F - distance);
						nextZ += normalZ * (1.5F - distance);
						float previousYaw = this.yaw;
						this.yaw = other.yaw;
						this.yaw = lerpHeading(previousYaw, this.yaw, lapLimit);
						// Damage applies only on a more head-on contact, where the facing value is
						// above 0.5.
						if (facing > 0.5F) {
							takeDamage(10);
							SysApp.vibrate(50);
							if (MainMenu2.mode == 2) {
								Progress.addScore(0);
							}
						}
					}

					float currentDx = position[0] - other.position[0];
					float currentDz = position[2] - other.position[2];
					float currentDistanceSq;
					if ((currentDistanceSq = currentDx * currentDx + currentDz * currentDz) < 4.5F) {
						float distance = (float) Math.sqrt(currentDistanceSq);
						float sharedSpeed = (other.spinRate + spinRate) / 2.0F;
						float normalX = currentDx / distance;
						float normalZ = currentDz / distance;
						float facing;
						if ((facing = normalX * headingCos + normalZ * headingSin) > 0.3F) {
							spinRate = sharedSpeed + 0.3F;
						} else {
							other.setSpinRate(other.getSpinRate() + 0.3F);
						}

						nextX += normalX * (1.5F - distance);
						nextZ += normalZ * (1.5F - distance);
						float previousYaw = this.yaw;
						this.yaw = other.yaw;
						this.yaw = lerpHeading(previousYaw, this.yaw, lapLimit);
						if (facing > 0.5F) {
							SysApp.vibrate(50);
							takeDamage(10);
							if (MainMenu2.mode == 2) {
								Progress.addScore(0);
							}
						}
					}
				}
			}

			float heightDiff = position[1] - groundHeight;
			setRoll(heightDiff);
			// The car falls at most 0.6 per frame, then snaps onto the ground once within 0.6.
			if (heightDiff > 0.6F) {
				position[1] -= 0.6F;
			} else {
				position[1] = groundHeight;
			}

			position[0] = nextPosition[0];
			position[2] = nextPosition[1];

			if (!nitroActive) {
				// Charging at 0.05 per second takes 20 s from empty. The frame after it passes 1,
				// it is clamped to exactly 1 and sound 13 plays.
				if (nitroRecharge > 1.0F) {
					if (lapCount < RaceController.sceneType) {
						GameMain.shell.playSound(13, null);
					}

					nitroRecharge = 1.0F;
				} else if (nitroRecharge < 1.0F) {
					nitroRecharge += 0.05F * delta;
				}
			} else {
				// Drain is 0.3/(1 + upgrade value) per second, so upgrade value 0 empties a full
				// charge in about 3.3 s.
				float drain = 1.0F / (1.0F + Progress.upgrades[Progress.difficulty].value);
				nitroRecharge -= 0.3F * drain * delta;
				if (nitroRecharge <= 0.0F) {
					nitroActive = false;
				}
			}

			if (GameMain.isLeftPressed()) {
				if (nitroRecharge == 1.0F && lapCount < RaceController.sceneType) {
					GameMain.shell.playSound(14, null);
					nitroActive = true;
					if (TutorialScreen.enabled > 0) {
						TutorialScreen.checkStepThree();
					}
				}
			}
			return;
		}

		// The same vertical settling as the driving path, but with no movement.
		float heightDiff = position[1] - groundHeight;
		setRoll(heightDiff);
		if (heightDiff > 0.6F) {
			position[1] -= 0.6F;
			return;
		}
		position[1] = groundHeight;
	}

	/**
	 * Moves along `yaw` plus three quarters of the wheel lean. Because `spinRate` is negative, a
	 * step runs opposite the (cos, sin) direction. For example, `spinRate` -5 at delta 0.1 moves 5
	 * units.
	 */
	private void computeNextPosition(float delta) {
		float dirX = (float) Math.cos(Math.toRadians(yaw + 3.0F*wheelSteer/4.0F));
		float dirZ = (float) Math.sin(Math.toRadians(yaw + 3.0F*wheelSteer/4.0F));
		nextPosition[0] = position[0] + 10.0F*delta*spinRate*dirX;
		nextPosition[1] = position[2] + 10.0F*delta*spinRate*dirZ;
	}

	/**
	 * Returns `candidate` when its dot with segment `segment`'s direction is below -0.5, and
	 * `current` otherwise.
	 */
	private static float lerpHeading(float current, float candidate, int segment) {
		return Track.dotWithDirection(candidate, segment) < -0.5D?candidate:current;
	}

	public final void writeState(DataOutputStream stream) throws IOException {
		// Writes a leading int 0 before the base fields.
		stream.writeInt(0);
		this.saveBase(stream);
	}

	public final void readState(DataInputStream stream) throws IOException {
		this.loadBase(stream);
	}

	public final boolean isVisible() {
		return true;
	}

}
