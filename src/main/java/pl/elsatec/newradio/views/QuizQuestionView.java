/*
 * Shows a quiz question with one tappable tile per answer in a grid and reports which answer was
 * tapped. setup writes the question text and inflates a tile for each answer. Each tile's view id
 * is set to its list index, and onClick uses that id both to mark one tile selected and to look
 * the answer up in the list given to setup. onClick reports to the listener and list from the
 * latest setup.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Answer;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

public class QuizQuestionView extends FrameLayout implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<Answer> answers;
    private GridLayout answersContainer;

    public static interface QuizListener{
        public void answerSelected(Answer selectedAnswer);
    }

    private QuizListener listener;

    public QuizQuestionView(Context context){
        // The shorter constructors delegate to the three-argument one, so init runs exactly once.
        this(context, null, 0);
    }

    public QuizQuestionView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    private void init(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.quiz_question_layout, this, true);

        answersContainer = findViewById(R.id.gv_answers_container);
    }



    public QuizQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        // The list stays empty until setup replaces it.
        answers = new ArrayList<>();
    }

    public void setup(QuizListener listener, String question, List<Answer> answers){
        this.answers = answers;
        this.listener = listener;
       ((TextView) findViewById(R.id.tv_question)).setText(question);

        // Tiles are appended to the container; children already there are not removed here.
        for (int i = 0; i < answers.size(); i++) {
            JPillowObject answer = answers.get(i);
            // Inflated with no parent, so the XML root's layout params are dropped and the
            // GridLayout params passed to addView apply instead.
            RelativeLayout answerView = (RelativeLayout) inflater.inflate(R.layout.list_item_answer, null);

            TextView nameTV = answerView.findViewById(R.id.tv_answer);
            nameTV.setText(answer.getName());


            SquareImageView image = answerView.findViewById(R.id.img_answer);
            image.setup(R.dimen.medium_cover_img_size, true, false, null);
            image.setImageLogo(answer, "", SquareImageView.RadioLogoDisplayOptions.NO_PRIORITY);

            answerView.setOnClickListener(this);
            // the view id is the answer's index in the list
            answerView.setId(i);

            // UNDEFINED row and column specs let GridLayout place each tile in the next free cell,
            // in list order.
            answersContainer.addView(answerView, new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED)));
        }
    }

    private Bitmap getIcon(JPillowObject item){
        return BitmapFactory.decodeResource(getResources(), R.drawable.icon_coverempty_72x72);

    }

    @Override
    public void onClick(View view) {
        // Example: tapping the tile with id 2 selects only that tile and passes answers.get(2) to
        // the listener.
        toggleSelection(view.getId());
        listener.answerSelected(answers.get(view.getId()));

    }

    private void toggleSelection(int idSelected){
        for (int i = 0; i < answersContainer.getChildCount(); i++) {
            View answer = answersContainer.getChildAt(i);
            // Each child is set explicitly, so exactly one tile, the tapped one, ends up selected.
            answer.setSelected(answer.getId() == idSelected);
        }
    }
}
