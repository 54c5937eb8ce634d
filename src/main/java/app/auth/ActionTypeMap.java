/*
 * Builds, once when the class initializes, int tables indexed by enum ordinal whose entries are
 * the case numbers that switch statements jump to. A switch reads table[value.ordinal()] and
 * branches on 1, 2, 3 and so on. An entry left at 0 matches no case and falls to the default. Each
 * store sits in its own try, so a NoSuchFieldError leaves only that slot at 0 instead of failing
 * class initialization.
 */
package app.auth;

import app.actions.model.ActionAvailability;
import app.playback.PlaybackEvent;

// Ordinal lookup tables used by switches over enums.
public abstract class ActionTypeMap {
    public static final int[] $SwitchMap$app$playback$PlaybackEvent;

    static {
        // Sized to the PlaybackEvent constant count, so writing index 6 needs at least seven
        // constants; an ArrayIndexOutOfBoundsException is not caught here.
        int[] eventMapping = new int[PlaybackEvent.values().length];
        try {
            // Only ordinal 6 gets a case number: a switch over PlaybackEvent with ordinal 6 jumps
            // to case 1, and every other ordinal reads 0 and takes the default.
            eventMapping[6] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$playback$PlaybackEvent = eventMapping;
        // Case numbers follow the switch's case order, not ordinal order, and indexes up to 19 are
        // written, so ActionAvailability needs at least twenty constants.
        int[] actionMapping = new int[ActionAvailability.values().length];
        try {
            // Ordinals 3 through 8 get cases 1 through 6, then ordinals 0 through 2 follow as
            // cases 7 through 9.
            actionMapping[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[5] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[6] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[7] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[8] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[0] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[1] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[2] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            // Ordinals 10 and 9 swap places against their cases: ordinal 10 maps to case 10 and
            // ordinal 9 to case 11.
            actionMapping[10] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[9] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[11] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[12] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            // Ordinals 17 to 19 take cases 14 to 16, ahead of ordinals 13 to 16, which take cases
            // 17 to 20 below.
            actionMapping[17] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[18] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[19] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[13] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[14] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[15] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ActionAvailability action = ActionAvailability.AddToFavorites;
            actionMapping[16] = 20;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
