/*
 * Remembers which profile was used last by serializing a single name to a private app file. load
 * returns the stored object, or null when the file is missing or unreadable. save overwrites the
 * file, and delete removes it so the next load returns null.
 */
package com.evrabex.antzwarz.player;

import android.content.Context;

import com.evrabex.antzwarz.general.AntwarsApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LastActiveProfile implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final String LAST_PROFILE_FILE_NAME = "antwarz_last_profile";

    public String name;

    public LastActiveProfile(String name_)
    {
        this.name = new String();
        // The given name is stored as passed, including null.
        this.name = name_;
    }

    public static LastActiveProfile load()
    {
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        LastActiveProfile l = null;

        try
        {
             fileIn = AntwarsApplication.activity.openFileInput(LAST_PROFILE_FILE_NAME);
             in = new ObjectInputStream(fileIn);

             l = (LastActiveProfile)in.readObject();
        }
        catch(Exception i)
        {
            // Failures are only printed; l stays null and is returned, so callers must handle
            // null.
            i.printStackTrace();
        }
        finally
        {
            try
            {
                if(fileIn != null)
                    fileIn.close();
                if(in != null)
                    in.close();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }

        // Unlike ExistingProfiles.load, there is no fallback object.
        return l;
    }

    public void save()
    {
        FileOutputStream fileOut = null;
        ObjectOutputStream out = null;

        try
        {
            fileOut = AntwarsApplication.activity.openFileOutput(LAST_PROFILE_FILE_NAME, Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(this);
        }
        catch(IOException i)
        {
            i.printStackTrace();
        }
        finally
        {
            try
            {
                if(fileOut != null)
                    fileOut.close();
                if(out != null)
                    out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void delete()
    {
        // The boolean result of deleteFile is ignored, so deleting a file that does not exist
        // passes silently.
        AntwarsApplication.activity.deleteFile(LAST_PROFILE_FILE_NAME);
    }
}
