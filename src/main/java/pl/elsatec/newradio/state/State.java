/*
 * Base for numbered states: each keeps a fixed integer id and defines how it resumes.
 */
package pl.elsatec.newradio.state;

public abstract class State {

    protected int mIdState;


    protected State(int idState) {
        mIdState = idState;
    }

    public int getIdState() {
        return mIdState;
    }

    public abstract void resume(Object... objects);

}
