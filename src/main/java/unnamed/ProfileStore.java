/*
 * Keeps user profiles as small text files in a profiles folder of persistent storage, with the
 * username on line one and, where written, the password on line two. State lives in static fields:
 * username and password hold the current user. loadDefaultProfile and loadProfile set the File
 * fields and read username from disk. saveProfile derives a file name from the username, while
 * saveDefaultProfile writes to the file that loadDefaultProfile chose. listProfiles and
 * loadAndLogin read the files back; loadAndLogin passes the stored pair to the data access
 * controller's login.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import peldevex.networking.DataAccessController;

/**
 * Exposes methods to interact with local profiles stored on the phone.
 */
public class ProfileStore {
    /**
     * Every profile file name ends in this; listProfiles selects files by it and strips it to get
     * the profile name.
     */
    private static final String PROFILE_EXTENSION = ".mlg";
    private static final String PROFILE_FOLDER = "profiles";
    // default file with the default profile
    private static final String DEFAULT_PROFILE_FILE = "MDefault" +
            PROFILE_EXTENSION;
    /**
     * Current user for every method; stays Anonymous until a profile is loaded or a caller sets
     * it.
     */
    public static String username = "Anonymous";
    public static String password = "";
    /**
     * Assigned only in loadDefaultProfile, which must therefore run before saveDefaultProfile.
     */
    public static File defaultProfileFile = null;
    public static File profileFile = null;

    /**
     * Creates the folder and any missing parents; mkdirs returns false when the folder already
     * exists, and that result is ignored.
     */
    public static void ensureProfilesFolder() {
        PersistentStorage.getInstance().getFile(PROFILE_FOLDER).mkdirs();
    }

    /**
     * Loads default profile into memory and returns user name string
     *
     * @return user name of default user, or the current user name if there is
     *         no default profile
     */
    public static String loadDefaultProfile() {
        defaultProfileFile = PersistentStorage.getInstance().getFile(PROFILE_FOLDER +
                File.separator +
                DEFAULT_PROFILE_FILE);

        // With no default file, username is returned as it stands; a read error is logged and
        // keeps the previous value, while an empty file sets username to null.
        if (defaultProfileFile.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(defaultProfileFile));
                username = br.readLine();
                br.close();
            } catch (Exception e) {
                Logger.logAt("pers : " + e.getMessage(), Logger.LEVEL_HIGH);
                e.printStackTrace();
            }
        }

        return username;
    }

    /**
     * Works like loadDefaultProfile for profileName plus the extension, recording the file in
     * profileFile.
     */
    public static String loadProfile(String profileName) {
        profileFile = PersistentStorage.getInstance().getFile(PROFILE_FOLDER +
                File.separator +
                profileName + PROFILE_EXTENSION);

        if (profileFile.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(profileFile));
                username = br.readLine();
                br.close();
            } catch (Exception e) {
                Logger.logAt("pers : " + e.getMessage(), Logger.LEVEL_HIGH);
                e.printStackTrace();
            }
        }

        return username;

    }

    /**
     * Sets the current user into memory and erases any previous default user
     */
    public static void saveDefaultProfile() {
        Logger.log("set default user profile ");
        try {
            // Creates the folder and file on first save; FileWriter then truncates, so the file
            // holds only the current username.
            if (!defaultProfileFile.exists()) {
                if (!defaultProfileFile.getParentFile().exists())
                    defaultProfileFile.getParentFile().mkdirs();
                defaultProfileFile.createNewFile();
            }

            // write username into it
            BufferedWriter bw = new BufferedWriter(new FileWriter(
                    defaultProfileFile));
            bw.write(username + "\n");
            bw.flush();
            bw.close();
        } catch (Exception e) {
            Logger.log("Error saving default profile " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Tries names made of up to the first 6 characters of username followed by 0, 1, 2 and so on.
     * It stops at the first name with no file, or the first whose file's first line is this
     * username. For example, alexander tries alexan0.mlg, then alexan1.mlg if alexan0 belongs to
     * alexandra.
     */
    public static void saveProfile() {
        // find the correct file by lookup if the one exists
        Logger.log("Getting Application DataManager...");
        FileStorage ids = PersistentStorage.getInstance();
        int index = 0,
            TARGET_LEN = Math.min(6, username.length());
        while (true) {
            Logger.log("Getting profile file name...");
            Logger.log("Target len:" + TARGET_LEN);
            Logger.log("Username:" + username);
            Logger.log("Profile folder:" + PROFILE_FOLDER);
            try {
                profileFile = ids.getFile(PROFILE_FOLDER +
                                          File.separator +
                                          username.substring(0,
                        TARGET_LEN) + index +
                                          PROFILE_EXTENSION);
            } catch (Exception exception) {
              Logger.log(exception.toString());
            }

            Logger.log("Checking if file exists...");
            if (!profileFile.exists()) {
                Logger.log("File does not exist...");
                break;
            } else {
                // read the first line and verify that it is the same
                // username
                Logger.log("File exists...");
                try {
                    Logger.log("Opening BufferedReader to read file content...");
                    BufferedReader br = new BufferedReader(new FileReader(
                            profileFile));
                    Logger.log("Read first line in file and checking username...");
                    // A match reuses that file, so saving the same user again overwrites that
                    // user's own profile instead of taking a new index.
                    if (br.readLine().equals(username)) {
                        Logger.log("Username matches...");
                        br.close();
                        break;
                    }

                    br.close();
                } catch (FileNotFoundException e) {
                    Logger.log(e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    Logger.log(e.toString());
                    e.printStackTrace();
                }
            }
            // Reached for a file owned by another user or one that failed to open or read, so the
            // next index is tried.
            index++;
        }

        // now save the username and password
        try {
            Logger.log("Checking if parent directory exists...");
            if (!profileFile.getParentFile().exists()) {
                Logger.log("Creating parent directory...");
                profileFile.getParentFile().mkdirs();
            }

            Logger.log("Checking if file exists...");
            if (!profileFile.exists()) {
                Logger.log("Creating new file...");
                profileFile.createNewFile();
            }

            // write username into it
            Logger.log("Initializing buffered writer...");
            // The file is rewritten with exactly two lines: username, then password.
            BufferedWriter bw = new BufferedWriter(new FileWriter(profileFile));
            bw.write(username + "\n");
            bw.write(password + "\n");
            Logger.log("Closing file...");
            bw.flush();
            bw.close();
        } catch (Exception e) {
            Logger.log("Error saving user profile " +
                       e.getMessage());
            e.printStackTrace();
        }
        Logger.log("Saving profile completeted");
    }

    public static boolean deleteProfile(String profileName) {
        File f = PersistentStorage.getInstance().getFile(PROFILE_FOLDER +
                File.separator +
                profileName + PROFILE_EXTENSION);
        return f.delete();
    }


    /**
     * Returns one entry per file ending in the extension, made of the file name without it and the
     * file's first line. Files that fail to read are left out, and a missing folder or a
     * non-directory gives an empty array.
     */
    public static UserEntry[] listProfiles() {

        File profileFolder = PersistentStorage.getInstance().getFile(PROFILE_FOLDER);
        Logger.log("profiles folder exists?");

            if (profileFolder.exists()) {
               Logger.log("yess exists");

                if (profileFolder.isDirectory()) {
                File[] userNameFiles = profileFolder.listFiles();
                    ArrayList alUsers = new ArrayList();

                for (int i = 0; i < userNameFiles.length; i++) {

                       try {
                        if (userNameFiles[i].getName().endsWith(PROFILE_EXTENSION)) {

                            BufferedReader simpleReader = new BufferedReader(new FileReader(userNameFiles[i]));
                            String sUser = simpleReader.readLine(); 

                            simpleReader.close();

                            String fname = userNameFiles[i].getName();
                            // For example, alexan0.mlg holding alexander becomes an entry for
                            // alexan0 and alexander.
                            alUsers.add(new UserEntry(fname.substring(0, fname.length() - PROFILE_EXTENSION.length()), sUser));
                         }

                          } catch (FileNotFoundException e) {
                            e.printStackTrace();

                       } catch (IOException e) {
                         e.printStackTrace();
                       }
                   }
                   return (UserEntry[]) alUsers.toArray(new UserEntry[alUsers.size()]);
               }
            }
             Logger.log("profiles folder exists done");
        return new UserEntry[0];
    }

    /**
     * Logs in by loading the profile from local storage
     * @return status
     */
    public static boolean loadAndLogin(String userName) throws IOException,
        HttpsException {
        // userName is the file's base name as listListProfiles gives it, such as alexan0, not
        // necessarily the stored user.
        profileFile = PersistentStorage.getInstance().getFile(PROFILE_FOLDER +
                File.separator +
                userName + PROFILE_EXTENSION);

        // load profile data from this file and login using it
        String storedUser = null, storedPass = null;
        // A missing file or any read error returns false before login is tried; a file with only
        // one line passes a null password.
        try {
            // check if the file exists
            if (!profileFile.exists()) {
                return false;
            }

            // read the data from this file
            BufferedReader br = new BufferedReader(new FileReader(profileFile));
            storedUser = br.readLine(); // first line contains username

            storedPass = br.readLine();

            br.close();

        } catch (Exception e) {
            Logger.log("loading profile " + e.getMessage());
            e.printStackTrace();
            return false;
        }

        return DataAccessController.getInstance().login(storedUser, storedPass, false);
    }
}
