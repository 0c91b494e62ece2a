package com.talrirex.uis.school;

/**
 * The confirm-and-add form SchoolSearchStudent starts for a result: the same screen as
 * StudentVerifyAddActivity, answering result code 3 once the student is added.
 */
public class StudentUpdateForm extends StudentVerifyAddActivity {

    @Override
    protected void onStudentAdded() {
        // Answers result code 3 and finishes instead of going home, so the screen that started it
        // stays on the back stack.
        setResult(3);
        finish();
    }
}
