/*
 * Holds what one release entry carries: text content, an audio reference with its duration, a
 * location and a list of media. It is a plain bean with paired getters and setters and no
 * validation or copying.
 */
package com.quataro.langya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also needs the ActionLocationBean and the list and ReleaseMediaBean objects
 * held here to be serializable.
 */
public class ReleaseActionBean implements Serializable {

    private String audio;
    /**
     * Kept as a String, so any numeric parsing is left to callers.
     */
    private String audioDuration;
    private String content;
    private ActionLocationBean actionLocationBean;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getLocalMedia.
     */
    private List<ReleaseMediaBean> localMedia;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ActionLocationBean getActionLocationBean() {
        return actionLocationBean;
    }

    public void setActionLocationBean(ActionLocationBean actionLocationBean) {
        this.actionLocationBean = actionLocationBean;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public List<ReleaseMediaBean> getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(List<ReleaseMediaBean> localMedia) {
        this.localMedia = localMedia;
    }
}
