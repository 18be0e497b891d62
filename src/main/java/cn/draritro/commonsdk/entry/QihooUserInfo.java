/*
 * Holds the verified id, fixed at construction; ServerLoginTask creates it and the Qihoo runnables
 * read it.
 */
package cn.draritro.commonsdk.entry;

/**
 * The Qihoo user whose token the server has verified.
 */
public class QihooUserInfo {
    private final String id;

    public QihooUserInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
