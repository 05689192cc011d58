/*
 * Activity that loads the question bank and saved progress into shared static state, then opens
 * the other pages when buttons are clicked. onCreate opens the database and, once per process,
 * reads every question into the static questionArray and groups question ids by chapter into
 * GlobalVariables.QuesListArray1. It then restores the flagged, completed, wrong, practice-test
 * and quiz-test lists from SharedPreferences through loadArrayList, and fills empty score lists
 * with -99 slots. saveArrayList writes the same JSON shape to the same preference file, so a list
 * saved under a key comes back from loadArrayList under that key.
 */
package uk.co.torsavio.bcdriverknowledgetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.Progress.ProgressPage;
import uk.co.torsavio.bcdriverknowledgetest.helper.DataBaseHelper;
import uk.co.torsavio.bcdriverknowledgetest.helper.Question;
import uk.co.torsavio.bcdriverknowledgetest.learn_page.LearnPage;
import uk.co.torsavio.bcdriverknowledgetest.practice_page.PracticePage;
import uk.co.torsavio.bcdriverknowledgetest.test_page.TestPage;

public class LandingPage extends Activity {

    DataBaseHelper myDbHelper;
    ArrayList<Question> tempQuestionArrayList = new ArrayList<Question>();

    /**
     * Static, so it outlives this activity instance; open_db reloads questions only while it is
     * null, so a recreated activity in the same process reuses it.
     */
    public static Question[] questionArray;
    Cursor myCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);

        MobileAds.initialize(this, "App ID: ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        open_db();
        initialise_variables();
    }



    /**
     * When nothing is stored under a key, loadArrayList returns one empty inner list per chapter,
     * so every list here can be indexed by chapter.
     */
    void initialise_variables(){
        Log.d("robin","*** QuesFlaggedArray ***");
        GlobalVariables.QuesFlaggedArray = loadArrayList(LandingPage.this,"QUESFLAGGEDARRAY");
        if (GlobalVariables.QuesFlaggedArray.isEmpty()) {
            Log.d("Robin"," QuesFlaggedArray string is empty");
        } else {
            Log.d("Robin"," QuesFlaggedArray string is not empty");
        }
        Log.d("robin","*** QuesCompleteArray ***");
        GlobalVariables.QuesCompleteArray = loadArrayList(LandingPage.this,"QUESCOMPLETEARRAY");

        if (GlobalVariables.QuesCompleteArray.isEmpty()) {
            Log.d("Robin"," QuesCompleteArray string is empty");
        } else {
            Log.d("Robin"," QuesCompleteArray string is not empty");
        }
        Log.d("robin","*** QuesWrongArray ***");
        GlobalVariables.QuesWrongArray = loadArrayList(LandingPage.this,"QUESWRONGARRAY");
        Log.d("robin","*** practiceTestArray ***");
        GlobalVariables.practiceTestArray = loadArrayList(LandingPage.this,"PRACTICETESTARRAY");
        System.out.println("robin: practiceTestArray before "+GlobalVariables.practiceTestArray);

        // A chapter whose practice list is empty gets chapter_test_count[i] slots of -99, so a
        // count of 3 gives [-99, -99, -99]. Lists that already hold entries are left unchanged.
        for (int i=0; i < GlobalVariables.chapterArray.length ; i++){
            if (GlobalVariables.practiceTestArray.get(i).size() == 0){
                for (int j=0; j < GlobalVariables.chapter_test_count[i]; j++){
                    GlobalVariables.practiceTestArray.get(i).add(-99);
                }
            }
        }
        System.out.println("robin: practiceTestArray after "+GlobalVariables.practiceTestArray);
        Log.d("robin","*** QuizTestArray ***");
        GlobalVariables.QuizTestArray = loadArrayList(LandingPage.this,"QUIZTESTARRAY");
        System.out.println("robin: QuizTestArray before "+GlobalVariables.QuizTestArray);

        // Only the first two inner lists of QuizTestArray are filled, each with Test_in_Quiz[i]
        // slots of -99. ProgressMainFragment counts only entries above -1 in list 0 as taken, so
        // these slots count as not yet taken.
        for (int i=0; i < 2 ; i++){
            if (GlobalVariables.QuizTestArray.get(i).size() == 0){
                for (int j=0; j < GlobalVariables.Test_in_Quiz[i]; j++){
                    GlobalVariables.QuizTestArray.get(i).add(-99);
                }
            }
        }
        System.out.println("robin: QuizTestArray after "+GlobalVariables.QuizTestArray);

    }




    /**
     * The helper's IOException becomes an Error, so start-up stops instead of running without a
     * database. Ids are grouped only after the questions are read, because the grouping walks
     * questionArray.
     */
    void open_db(){
        try {
            myDbHelper = new DataBaseHelper(this);
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        openDB();
        if (questionArray ==null) {
            getquesfromDBtoArray();
            getIDfromDatabaseToQuesListArray();
        }
    }

    /**
     * Needs myDbHelper to be set already, as open_db does just before this call.
     */
    public void openDB() {
        try {
            myDbHelper.createdatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

    }

    /**
     * Reads every row returned by getRows in cursor order; the cursor and the database are closed
     * once read.
     */
    public void getquesfromDBtoArray(){
        myDbHelper.opendatabase();
        myCursor = myDbHelper.getRows();



        while(myCursor.moveToNext()){

            int id = myCursor.getInt(myCursor.getColumnIndex("_id"));
            String chapter = myCursor.getString(myCursor.getColumnIndex("chapter"));
            String question = myCursor.getString(myCursor.getColumnIndex("question"));
            String questionimage = myCursor.getString(myCursor.getColumnIndex("questionimage"));
            String hint = myCursor.getString(myCursor.getColumnIndex("hint"));
            String choice1 = myCursor.getString(myCursor.getColumnIndex("choice1"));
            String choice1image = myCursor.getString(myCursor.getColumnIndex("choice1image"));
            String choice2 = myCursor.getString(myCursor.getColumnIndex("choice2"));
            String choice2image = myCursor.getString(myCursor.getColumnIndex("choice2image"));
            String choice3 = myCursor.getString(myCursor.getColumnIndex("choice3"));
            String choice3image = myCursor.getString(myCursor.getColumnIndex("choice3image"));
            String choice4 = myCursor.getString(myCursor.getColumnIndex("choice4"));
            String choice4image = myCursor.getString(myCursor.getColumnIndex("choice4image"));
            int answer = myCursor.getInt(myCursor.getColumnIndex("answer"));

            // The constructor takes the four choice texts before the four choice images, unlike
            // the column order read above.
            Question tempQ = new Question(id, chapter, question, questionimage, hint, choice1, choice2, choice3, choice4, choice1image, choice2image, choice3image, choice4image, answer);
            tempQuestionArrayList.add(tempQ);
        }
        myCursor.close();
        myDbHelper.close();
        // An array sized to the list is filled in place, and toArray returns that same array.
        questionArray = new Question[tempQuestionArrayList.size()];
        questionArray = tempQuestionArrayList.toArray(questionArray);
    }

    /**
     * Builds one id list per chapterArray entry, in chapterArray order, by finding each question's
     * chapter string in chapterArray. For chapterArray {"A", "B"}, a question with chapter "B" and
     * id 7 appends 7 to list 1. questionArray must already be loaded.
     */
    void getIDfromDatabaseToQuesListArray() {
        //to get list of all ID in each chapter
        int i;
        int j;
        List<List<Integer>> IDListArray  = new ArrayList<List<Integer>>();

        for (i=0; i < GlobalVariables.chapterArray.length ; i++){
            IDListArray.add(new ArrayList<Integer>());
        }

        ArrayList<String> ChapterNameList = new ArrayList<String>(Arrays.asList(GlobalVariables.chapterArray));

        for (i=0; i < questionArray.length; i++){
            j=ChapterNameList.indexOf(questionArray[i].getChapter());
            IDListArray.get(j).add(questionArray[i].getId());
        }

        // Copies only the outer list; the inner id lists are shared with IDListArray.
        GlobalVariables.QuesListArray1 = new ArrayList<List<Integer>>(IDListArray);
        Log.d("robin1", "chapterCountArray[0]1 is " + GlobalVariables.QuesListArray1.get(0).size());
    }


    /**
     * Starts the page that matches the clicked view's id; a view whose id has no case does
     * nothing.
     */
    public void sendMessage(View view) {

        switch(view.getId()) {
            case R.id.PracticeButton:
                Log.i("robin", "PracticeButton button clicked");
                Intent intentPracticePg = new Intent(this, PracticePage.class);
                startActivity(intentPracticePg);
                break;

            case R.id.TestButton:
                Log.i("robin", "TestButton button clicked");
                Intent intentTestPg = new Intent(this, TestPage.class);
                startActivity(intentTestPg);
                break;

            case R.id.LearnButton:
                Log.i("robin", "LearnButton button clicked in sendMessage");
                Intent intentLearnPg = new Intent(this, LearnPage.class);
                startActivity(intentLearnPg);
                break;

            case R.id.ProgressButton:
                Log.i("robin", "ProgressButton button clicked");
                Intent intentProgressPg = new Intent(this, ProgressPage.class);
                startActivity(intentProgressPg);
                break;

        }
    }

    /**
     * Serialises the nested list to JSON with Gson and stores it under key in the private
     * "SharedVariables" preferences; commit writes to storage before it returns.
     */
    public static void saveArrayList(Context context, List<List<Integer>> list, String key){
        SharedPreferences prefs = context.getSharedPreferences("SharedVariables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
        Log.d("TAG", "jsonCars = " + json );
    }

    /**
     * Parses the JSON stored under key back into nested Integer lists. The TypeToken supplies the
     * generic type, which is erased at run time. If parsing gives null or an empty list, a new
     * list with one empty inner list per chapter is returned instead.
     */
    public static List<List<Integer>> loadArrayList(Context context, String key){
        SharedPreferences prefs = context.getSharedPreferences("SharedVariables", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        Type type = new TypeToken<List<List<Integer>>>() {}.getType();
        List<List<Integer>> list = gson.fromJson(json, type);
        if(list != null && !list.isEmpty()){
            Log.d("TAG1", "jsonCars = " + list );
        }else{
            Log.d("TAG1", "jsonCars = " + list );
            list = new ArrayList<List<Integer>>();
            for (int i=0; i < GlobalVariables.chapterArray.length ; i++) {
                list.add(new ArrayList<Integer>());
            }
        }
        return list;
    }
}
