/*
 * Downloads one file over HTTP on a background thread and reports the outcome through two
 * callbacks. onStart stores the callbacks and the overwrite flag, then runs LoadAsyn. Its
 * doInBackground streams the response into mPath + mName and returns a status code. Progress goes
 * through publishProgress to DownloadingCallback on the UI thread, and onPostExecute hands the
 * code to DownloadCallback. cancelDownLoad only flags the task, and the copy loop polls that flag
 * between reads.
 */
package com.cysara.appupdateutil;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Download {
    private DownloadCallback callback;
    private DownloadingCallback loading;
    private Context mContext;
    private String mUrl;
    private String mPath;
    private File mFile;
    private String mName;
    private LoadAsyn loadasyn;
    private boolean overwrite = false;

    public Download(Context context, String url , String path , String name) {
        mContext = context;
        mUrl = url;
        mPath = path;
        mName = name;
    }

    /**
     * Precondition: onStart must have run first, since loadasyn is only created there.
     * cancel(false) does not interrupt the thread; the copy loop sees isCancelled on its next
     * read, and AsyncTask then calls onCancelled instead of onPostExecute.
     */
    public void cancelDownLoad(){
        loadasyn.cancel(false);
    }

    /**
     * Each call builds a new LoadAsyn, because an AsyncTask instance can be executed only once.
     */
    public void onStart(DownloadCallback callback,DownloadingCallback loading , boolean overwrite) {
        this.callback = callback;
        this.loading = loading;
        this.overwrite = overwrite;
        loadasyn = new LoadAsyn(mContext);
        loadasyn.execute();
    }

    private class LoadAsyn extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        public LoadAsyn(Context context) {
            this.context = context;
        }

        /**
         * Status codes passed back: 4 if cancelled before starting, 3 if the target exists and
         * overwrite is false, 2 when the copy finishes, and 0 for a non-200 response. Exceptions
         * leave null, which onPostExecute also reports as 0.
         */
        protected Integer doInBackground(Void... params) {
            Integer result = null;
            if(this.isCancelled()){
                result = 4;
            }else{
                // mPath and mName are joined with no separator, so mPath must end with one, e.g.
                // "/sdcard/app/" + "a.apk".
                mFile  = new File(mPath + mName);
                if(!overwrite){
                    if(mFile.exists()){
                        return 3;
                    }
                }
                // Runs on the background thread, unlike OnDownloading and OnFinish, which run on
                // the UI thread.
                loading.OnStart();
                try {
                    URL url = new URL(mUrl);
                    Log.d("apk_download", mUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        File downFile = new File(FileUtils.getFilePath()+"/moral/download");
                        if (!downFile.exists()){
                            downFile.mkdir();
                        }
                        FileOutputStream fos = new FileOutputStream(mFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        do {
                            int numRead = is.read(buf);
                            // A read of -1 marks the end of the stream. A cancel request also
                            // stops the copy and leaves a partial file, which onCancelled removes.
                            if (numRead <= 0 || isCancelled()) {
                                break;
                            }
                            count += numRead;
                            // Percentage of the reported content length: 512000 of 1024000 bytes
                            // gives 50.
                            int progress = (int) (((float) count / length) * 100);
                            // 更新进度
                            publishProgress(progress);
                            Log.d("apk_download", ""+progress+"--->>>>>");
                            fos.write(buf, 0, numRead);
                        } while (true);
                        fos.close();
                        is.close();
                        result = 2;
                    } else {
                        result = 0;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O failure removes whatever was written so far, and result stays null.
                    mFile.delete();
                }
            }
            return result;
        }

        @Override
        protected void onCancelled() {
            // mFile is still null if cancellation came before doInBackground set it.
            if (mFile != null) {
                mFile.delete();
            }
            super.onCancelled();
        }

        // 运行在UI线程中，在调用doInBackground()之前执行
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 运行在UI线程中，在doInBackground()执行完毕后执行
        protected void onPostExecute(Integer result) {
            loading.OnFinish();
            if (result == null) {
                callback.OnBackResult(0);
            } else {
                callback.OnBackResult(result);
            }
            super.onPostExecute(result);
        }

        // 在publishProgress()被调用以后执行，publishProgress()用于更新进度
        protected void onProgressUpdate(Integer... progresses) {
            loading.OnDownloading(progresses[0]);
            super.onProgressUpdate(progresses);
        }
    }
}
