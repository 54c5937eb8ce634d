package pl.elsatec.newradio.jpillow;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.List;

import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

public interface JPillowListener {
    void onObjectsListReceived(Tags param, List<? extends JPillowObject> missions, boolean lastPage);

    void onObjectsListError(Tags param, int errorCode);

    boolean isRunning();
}
