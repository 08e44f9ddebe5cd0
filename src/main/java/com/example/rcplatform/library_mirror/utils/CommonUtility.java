package com.example.rcplatform.library_mirror.utils;

public class CommonUtility {
    /** Joins a folder and a file name with one slash. */
    public static String filePathCat(String folder, String name) {
        return folder.endsWith("/") ? folder + name : folder + "/" + name;
    }
}
