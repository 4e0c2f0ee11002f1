/*
 * Shows the credits layout and gives three text views LinkMovementMethod, so links inside their
 * text respond to taps instead of staying plain text.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Credits extends AppCompatActivity {

    public TextView authorCreditOne;
    public TextView authorCreditTwo;
    public TextView authorCreditThree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        authorCreditOne = findViewById(R.id.author_credit_one);
        // Each view needs its own call; the movement method only routes taps to clickable spans
        // that the text already holds.
        authorCreditOne.setMovementMethod(LinkMovementMethod.getInstance());

        authorCreditTwo = findViewById(R.id.author_credit_two);
        authorCreditTwo.setMovementMethod(LinkMovementMethod.getInstance());

        authorCreditThree = findViewById(R.id.author_credit_three);
        authorCreditThree.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
