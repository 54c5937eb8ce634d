/*
 * Holds a quiz question and builds its answers from the answers JSON array, creating new Answer
 * objects on every call.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.log.Log;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Quiz extends JPillowObject {


    public Quiz (String jsonString) throws Exception {
        super(jsonString);
    }

    public String getQuestion() {
        String question = getString("question");
        return (question ==  null) ? "" : question;
    }

    public List<Answer> getAnswers() {
        List<Answer> answersList =  new ArrayList<>();

        JSONArray answersJSON;
        try {
            // If the array cannot be read, the error is logged and an empty list is returned
            // instead of throwing.
            answersJSON = getJSONArray("answers");
        } catch (JSONException e) {
            Log.LogError("Quiz", "Error retrieving the list of answers. Returning an empty list");
            return answersList;
        }
        for (int i = 0; i < answersJSON.length(); i++) {
            // Each element is converted on its own; a bad one is logged with its index and
            // skipped, e.g. a failure at index 1 of 3 yields two answers.
            try {
                Answer answer =  new Answer(answersJSON.get(i).toString());
                answersList.add(answer);
            } catch (Exception e) {
                Log.LogError("Quiz", "Error retrieving answer no. " + i + ". Skipping this answer");
            }
        }
        return answersList;
    }

}
