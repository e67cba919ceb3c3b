/*
 * Talks to the server for login and profile data and uploads an image. postLoginInfo and
 * postUserInfo send a request through BaseManager.getWebObj and parse the reply with a
 * UserJsonParser built for the given userManagerType, casting the result to a User or to a map.
 * postImage uploads a file through post and parses the reply with a UserJsonParser constructed
 * with 10.
 */
package com.gartefen.manager;

import android.content.Context;

import com.gartefen.entry.User;
import com.gartefen.http.HttpBot;
import com.gartefen.manager.parser.json.UserJsonParser;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;

public class LoginManager extends BaseManager {

    private static LoginManager manager = null;

    public LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (manager == null) {
            manager = new LoginManager();
        }
        return manager;
    }

    /**
     * login authorize
     * 各种登陆方式带回的登陆参数
     *
     * @param url
     * @param params
     * @return
     * @throws Exception
     */
    public User postLoginInfo(String url, Map<String, String> params, Map<String, String> headMap,
                              String method, int userManagerType) throws Exception {
        try {
            return (User) getWebObj(url, params, headMap, method,
                    new UserJsonParser(userManagerType));
        } catch (Exception e) {
            throw e;
        }
    }

    public Map<String, String> postUserInfo(String url, Map<String, String> params, Map<String, String> headMap,
                                            String method, int userManagerType) throws Exception {
        try {
            // Both calls use the same parser class, so the userManagerType passed here must make
            // it return a Map, or this cast throws.
            return (Map) getWebObj(url, params, headMap, method,
                    new UserJsonParser(userManagerType));
        } catch (Exception e) {
            throw e;
        }
    }

    public Map<String, String> postImage(File file, Context context, String url) throws Exception {
        String json = post(url, file, context);
        Map<String, String> map = null;
        UserJsonParser jsonParser = new UserJsonParser(10);
        map = (Map<String, String>) jsonParser.getObject(json);
        return map;
    }

    /**
     * Builds a multipart/form-data upload by hand: one file sent as the part named image, with the
     * session token from UserManager as the JSESSIONID cookie. Returns the response body, or null
     * when file is null or any step throws, because exceptions are swallowed.
     */
    public String post(String url, File file, Context context) {
        // A random UUID serves as the boundary, which makes it unlikely to appear by chance inside
        // the image bytes.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINEND = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";

        HttpBot http = new HttpBot();
        try {
            HttpURLConnection conn = http.getHttpURLConnection(url, "POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
            conn.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            conn.setRequestProperty("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());

            if (file != null) {

                StringBuilder sb = new StringBuilder();
                // The part header is "--" plus the boundary, CRLF, Content-Disposition with the
                // file name, Content-Type, then an empty line separating the headers from the file
                // bytes.
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINEND);
                sb.append("Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getName() + "\"" + LINEND);
                sb.append("Content-Type: image/jpeg; " + LINEND);
                sb.append(LINEND);
                outStream.write(sb.toString().getBytes());
                InputStream is = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies the file in 1024-byte chunks; the finally closes the input even if a
                    // write fails.
                    while ((len = is.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                } finally {
                    is.close();
                }
                outStream.write(LINEND.getBytes());

                // After the CRLF that ends the part, the closing delimiter wraps the boundary in
                // -- on both sides, telling the server that no parts follow.
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();

                outStream.write(end_data);
                outStream.flush();

                String string = http.getResponseStringFromConnection(conn);
                return string;

            }


        } catch (Exception e) {

        }
        return null;
    }
}
