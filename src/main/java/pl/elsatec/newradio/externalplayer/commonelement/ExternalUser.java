package pl.elsatec.newradio.externalplayer.commonelement;

/**
 * The user signed in to an external service. getTyp always returns TYPE_EXTERNAL_USER_DATA.
 */
public class ExternalUser extends ExternalData {

    String mUserName;

    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public int getTyp() {
        return ExternalTyp.TYPE_EXTERNAL_USER_DATA;
    }
}
