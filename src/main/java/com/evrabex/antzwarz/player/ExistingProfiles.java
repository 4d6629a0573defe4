/*
 * Keeps up to five saved profile names in a fixed array and stores the whole object in a private
 * app file using Java serialization. load reads the object back and falls back to an empty
 * instance on any failure, so callers always get an object. add, remove and the lookups change or
 * read only the in-memory array, and changes reach storage only when save is called.
 */
package com.evrabex.antzwarz.player;

import android.content.Context;

import com.evrabex.antzwarz.game.myutils.MyFixedArray;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ExistingProfiles implements Constants,Serializable
{
    private static final String PROFILES_FILE_NAME = "antwarz_profiles";
    private static final long serialVersionUID = 1L;

    /**
     * Created with five slots, matching the five-slot loops in remove and alreadyExists.
     */
    private MyFixedArray<String> profile_names;
    
    public ExistingProfiles()
    {
        profile_names = new MyFixedArray<String>(5);
    }

    public static ExistingProfiles load()
    {
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        ExistingProfiles e = null;
        
        try
        {
             fileIn = AntwarsApplication.activity.openFileInput(PROFILES_FILE_NAME);
             in = new ObjectInputStream(fileIn);
             
             e = (ExistingProfiles)in.readObject();
        }
        catch(Exception i)
        {
            // Any failure, such as a missing file on first run or an unreadable one, is only
            // printed, and e stays null.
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
        
        // The null fallback gives callers an empty list instead of null.
        if(e == null)
            e = new ExistingProfiles();
        
        return e;
    }

    public String get(int index)
    {
        return this.profile_names.get(index);
    }

    public void save()
    {
        FileOutputStream fileOut = null;
        ObjectOutputStream out = null;

        try
        {
            fileOut = AntwarsApplication.activity.openFileOutput(PROFILES_FILE_NAME, Context.MODE_PRIVATE);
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

    public void add(String profile_name)
    {
        this.profile_names.add(profile_name);
    }

    public void remove(String profile_name)
    {
        // Scans the five slots and removes the first name equal to profile_name. profile_name must
        // not be null, because equals is called on it.
        for(int i = 0; i < 5; i++)
            if(profile_name.equals(this.profile_names.get(i)))
            {
                this.profile_names.remove(i);
                break;
            }
    }

    public int getCount()
    {
        return this.profile_names.count;
    }

    public boolean alreadyExists(String profile_name)
    {
        boolean already_exists = false;
        
        // Matching uses exact String.equals, so "Ant" and "ant" count as different names.
        for(int i = 0; i < 5; i++)
            if(profile_name.equals(this.profile_names.get(i)))
            {
                already_exists = true;
                break;
            }
        
        return already_exists;
    }

    public void addIfUnique(String name)
    {
        // A name that is already present is silently ignored, with no error or return value.
        if(!this.alreadyExists(name))
            this.add(name);
    }
}
