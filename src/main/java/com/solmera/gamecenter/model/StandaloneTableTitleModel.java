package com.solmera.gamecenter.model;

import java.util.List;

/**
 * A section header row of the standalone list (or the weekly-choice row with its apps).
 */
public class StandaloneTableTitleModel {

    private String title;
    private boolean isWeeklyChoice;
    private List<AppRes> choiceList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isWeeklyChoice() {
        return isWeeklyChoice;
    }

    public void setIsWeeklyChoice(boolean isWeeklyChoice) {
        this.isWeeklyChoice = isWeeklyChoice;
    }

    public List<AppRes> getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(List<AppRes> choiceList) {
        this.choiceList = choiceList;
    }
}
