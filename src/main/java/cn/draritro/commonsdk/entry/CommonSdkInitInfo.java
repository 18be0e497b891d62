/*
 * Holds only an orientation flag, which is false unless set; GameActivity passes a fresh one, so
 * it stays false there.
 */
package cn.draritro.commonsdk.entry;

/**
 * What the game gives init.
 */
public class CommonSdkInitInfo {
    private boolean landScape;

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }
}
