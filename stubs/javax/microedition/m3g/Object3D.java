/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

/**
 * Base of the scene graph: carries a user ID and finds objects by it.
 */
public class Object3D {
    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * Returns this object when its user ID matches, else null (a Group also searches its children).
     */
    public Object3D find(int userID) {
        if (this.userID == userID) {
            return this;
        }
        return null;
    }
}
