/*
 * Records one achievement by its which code and its creation date, and serializes only which,
 * points and date. load fills in points, name, description and a locale date string from date. The
 * transient fields are null after deserialization until load is called again.
 */
package com.evrabex.antzwarz.player;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

/**
 * Did you do something really good? Or was it just really bad?
 */
public class Achievement implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int which;

    public int points;

    public Date date;

    public transient String name;

    public transient String description;

    public transient String date_and_time;

    public Achievement(int which)
    {
        this.which = which;
        this.date = new Date();

        this.load();
    }

    public void load()
    {
        switch(this.which)
        {
        }

        this.points = 10;
        this.name = "temp achievement";
        this.description = "you did this";
        this.date_and_time = DateFormat.getDateInstance().format(this.date);
    }
}
