/*
 * Uninitialized-player state: keeps the logging defaults but reports the player as not
 * initialized.
 */
package pl.zalbeno.vlcservice.playercontroller;

public class NoneInitNorrelorMusicPlayerControlState extends BaseNorrelorMusicPlayerControlStateImp {

    @Override
    public boolean isWasMusicPlayerInit() {
        return false;
    }
}
