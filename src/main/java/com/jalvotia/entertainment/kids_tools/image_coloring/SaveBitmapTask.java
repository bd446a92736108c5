/*
 * Writes a bitmap as a PNG file in a folder under external storage off the main thread and reports
 * the outcome on the main thread. execute takes the bitmap first and the file-name value second;
 * doInBackground keeps the folder and name in fields and returns SUCCESS or FAILED, which
 * onPostExecute turns into the full path or null for the listener, if one is set.
 */
package com.jalvotia.entertainment.kids_tools.image_coloring;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalvotia.entertainment.kids_tools.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapTask extends AsyncTask {
    private SaveResultListener listener;
    private String saveDirectory;
    private String fileName;


    public interface SaveResultListener{
        void onSaveResult(String imagePath);
    }

    public void setListener(SaveResultListener listener){
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Bitmap bitmap = (Bitmap) params[0];
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append("/");
        sb.append(G.coloringPath);
        sb.append("/");
        this.saveDirectory = sb.toString();
        // Creates the whole folder chain when it is missing.
        File saveFolder = new File(this.saveDirectory);
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }
        StringBuilder nameBuilder = new StringBuilder();
        // Whatever object comes second is turned into text, so a hash code of -42 gives the file
        // -42.png.
        nameBuilder.append(params[1]);
        nameBuilder.append(".png");
        this.fileName = nameBuilder.toString();
        File outFile = new File(saveFolder, this.fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            // PNG is lossless, so the quality value 100 has no effect; a false return is turned
            // into an exception so the failure path closes the stream and reports FAILED.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                throw new IOException("compress failed");
            out.close();
            return "SUCCESS";
        } catch (Exception e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.getMessage();
                }
            }
            e.getMessage();
            return "FAILED";
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        if ("SUCCESS".equals(object)) {
            if (this.listener != null) {
                StringBuilder sb = new StringBuilder();
                // saveDirectory already ends with a slash, so joining gives a path like <storage
                // root>/<coloringPath>/-42.png.
                sb.append(this.saveDirectory);
                sb.append(this.fileName);
                this.listener.onSaveResult(sb.toString());
                return;
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onSaveResult(null);
        }
    }
}
