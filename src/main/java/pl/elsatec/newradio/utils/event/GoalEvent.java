/*
 * An analytics event whose category is always "goal" and whose action names the goal.
 */
package pl.elsatec.newradio.utils.event;

public class GoalEvent extends AnalyticEvent {

    private static final String GOAL = "goal";

    public GoalEvent(String goal) {
        super(GOAL, goal);
    }
}
