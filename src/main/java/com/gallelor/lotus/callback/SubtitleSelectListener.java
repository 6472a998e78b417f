package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Subtitles;

public interface SubtitleSelectListener {
    void onSubtitleSelected(Subtitles item);
}
