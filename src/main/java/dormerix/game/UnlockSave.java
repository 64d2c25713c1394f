/*
 * Keeps 15 static unlock flags and persists them with Progress in the BestResults record: 15
 * booleans first, then the Progress data, in the same order for save and load. load leaves the
 * flags unchanged when the record is missing or empty, and both load and save drop IO exceptions
 * silently.
 */
package dormerix.game;

import dormerix.system.RecordStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UnlockSave {
   public static boolean[] unlocked = new boolean[15];

   public static void unlock(int index) {
      unlocked[index] = true;
   }

   public static void unlockAll() {
      int index;
      for(index = 0; index < 15; ++index) {
         unlocked[index] = true;
      }

      for(index = 0; index <= 3; ++index) {
         Progress.unlockBabe(index);
      }

      // Every character level becomes 2, which BabeSelectScreen shows as a half-width bar.
      for(index = 0; index <= 3; ++index) {
         Progress.babeLevels[index] = 2;
      }

   }

   public static void resetUnlocks() {
      for(int index = 0; index < 15; ++index) {
         // Only index 0 stays unlocked, along with character 0.
         unlocked[index] = index <= 0;
      }

      Progress.unlockBabe(0);
   }

   public final void load() {
      RecordStore file;
      if((file = RecordStore.openRead("BestResults")) == null) {
         return;
      } else {
         try {
            DataInputStream stream;
            if((stream = file.openInput()) != null && stream.available() > 0) {
               for(int index = 0; index < 15; ++index) {
                  unlocked[index] = stream.readBoolean();
               }

               Progress.load(stream);
            }

            file.close();
         } catch (IOException e) {
            ;
         }

      }
   }

   /**
    * Writes at once so the cleared flags replace the stored ones.
    */
   public final void reset() {
      resetUnlocks();
      this.save();
   }

   public final void save() {
      RecordStore file = RecordStore.openWrite("BestResults");

      try {
         DataOutputStream stream = file.openOutput();

         for(int index = 0; index < 15; ++index) {
            stream.writeBoolean(unlocked[index]);
         }

         Progress.save(stream);
         file.close();
      } catch (IOException e) {
         ;
      }

   }
}
