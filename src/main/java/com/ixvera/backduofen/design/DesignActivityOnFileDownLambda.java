/*
 * Adapts the activity's file-download callback so that a set of values captured earlier can reach
 * the activity once the files arrive. The constructor stores the activity, five strings, five ints
 * and a JSON array in final fields. When onFile is later called with the downloaded list, it
 * passes every stored value, in constructor order, together with that list to the activity's
 * _lambda$echoStickerData$3$DesignActivity method. Nothing is done with the values before that
 * call, and the object holds no state beyond them.
 */
package com.ixvera.backduofen.design;

import java.util.List;

import org.json.JSONArray;

public final /* synthetic */ class DesignActivityOnFileDownLambda implements DesignActivity.OnFileDown {
    public final /* synthetic */ DesignActivity activity;
    public final /* synthetic */ String firstText;
    public final /* synthetic */ String secondText;
    public final /* synthetic */ String thirdText;
    public final /* synthetic */ String fourthText;
    public final /* synthetic */ int firstNumber;
    public final /* synthetic */ int secondNumber;
    public final /* synthetic */ String fifthText;
    public final /* synthetic */ int thirdNumber;
    public final /* synthetic */ int fourthNumber;
    public final /* synthetic */ int fifthNumber;
    public final /* synthetic */ JSONArray jsonArray;

    /**
     * The argument order here must match the parameter order of
     * _lambda$echoStickerData$3$DesignActivity, because onFile forwards the fields in exactly this
     * sequence; swapping two same-typed arguments would compile but pass the wrong values.
     */
    public /* synthetic */ DesignActivityOnFileDownLambda(DesignActivity activity, String firstText, String secondText, String thirdText, String fourthText, int firstNumber, int secondNumber, String fifthText, int thirdNumber, int fourthNumber, int fifthNumber, JSONArray jsonArray) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.fifthText = fifthText;
        this.thirdNumber = thirdNumber;
        this.fourthNumber = fourthNumber;
        this.fifthNumber = fifthNumber;
        this.jsonArray = jsonArray;
    }

    @Override // com.ixvera.backduofen.design.DesignActivity.OnFileDown
    public final void onFile(List list) {
        // The list from the download callback is passed as-is as the last argument, after the
        // stored values; the return of the activity method is not used.
        this.activity._lambda$echoStickerData$3$DesignActivity(this.firstText, this.secondText, this.thirdText, this.fourthText, this.firstNumber, this.secondNumber, this.fifthText, this.thirdNumber, this.fourthNumber, this.fifthNumber, this.jsonArray, list);
    }
}
