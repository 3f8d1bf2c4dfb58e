/*
 * Reads a text asset bundled with the app into one string.
 */
package com.valtatix.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with nothing between them.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // If the asset is missing or reading fails, the stack trace is printed and whatever
            // was read so far is returned, possibly an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
