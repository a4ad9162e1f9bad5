/*
 * Maps a non-null object to a front or back ID-card PNG path in the app's files directory, and
 * posts that path in a PhotoEvent tagged id_card_photo on the default EventBus.
 */
package com.obbelix.baidu.ocr;

import com.baidu.ocr.ui.camera.y;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.core.event.PhotoEvent;

public class CameraActivity2 extends y {


    @Override
    public void a(Object object) {
        if(object==null)
            return;
        String fileName;
        File fileDir = getApplicationContext().getFilesDir();
        // Any value whose string form is not exactly IDCardFront maps to the back-side file.
        if("IDCardFront".equals(object.toString())) {
            fileName = "id_card_front.png";
        } else {
            fileName = "id_card_back.png";
        }
        File dest = new File(fileDir, fileName);
        EventBus.getDefault().post(new PhotoEvent("id_card_photo", dest.getAbsolutePath()));
    }

}
