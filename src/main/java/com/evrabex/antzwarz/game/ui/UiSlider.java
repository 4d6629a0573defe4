package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;

/**
 * extends UiButton
 */
public class UiSlider extends UiButton{

    /** the position of the slide */
    public Point slide_position = new Point();
    /** the minimum value of the slider */
    public int minimum_value = 0;
    /** the current value of the slider */
    public int current_value = 0;
    /** the maximum value of the slider */
    public int maximum_value = 10;
    /** the foreground image which gets displays above the background one (the background one is the "texture" of UiButton) */
    private Texture forground_image;

    public UiSlider(int which_button){
        super(which_button);
        // Only y is fixed here; x stays 0 until setSlidePositionBasedOnCurrentValue() or slide()
        // is called.
        slide_position.set(0, UserInterface.ui_vertical_center_aligned + 195);
    }

    /** loads all data about the button */
    @Override
    protected void load(){
        // Only button 20 is set up; other numbers leave size, texture and foreground image unset.
        switch (which_button){
            case UI_SLIDER_ANT_COUNT:
                position.set(UserInterface.ui_horizontal_center_aligned + 370, UserInterface.ui_vertical_center_aligned + 195);
                this.width = 250;
                this.press_width = 270;
                this.height = 62;
                this.press_height = 85;
                setTexture(R.drawable.ui_slider_bg);
                forground_image = getTexture(R.drawable.ui_slider_fg);
                break;
        }
    }

    /** makes sure, the current value is in the interval with the minimum and the maximum */
    public void fixCurrentValue(){
        // Clamps current_value into the range from minimum_value to maximum_value, checking the
        // maximum first.
        if(current_value > maximum_value) current_value = maximum_value;
        else if(current_value < minimum_value) current_value = minimum_value;
    }


    /** relocates the slide position based on the current value, use this if there is a mismatch between the slide position and the current value */
    public void setSlidePositionBasedOnCurrentValue(){
        // An empty or inverted range cannot be divided by, so the slide goes to the left end.
        if(maximum_value-minimum_value <= 0){
            slide_position.x = position.x - width/2;
        } else {
            // For example, with min 0, max 10 and value 5 this gives 0.5, putting the slide at the
            // track centre.
            float percentage = (float)(current_value-minimum_value)/(float)(maximum_value-minimum_value);
            //to make sure that none of the values are less than zero or more than 1.0f
            percentage = Math.max(Math.min(percentage, 1.0f), 0);
            slide_position.x = position.x - width/2 + width * percentage;
        }
    }

    /** changes the position of the slide based on the touch position */
    public void slide(float x){
        // Same as setting x directly; the slide then gets clamped to the track ends.
        slide_position.x += x - slide_position.x;
        if(slide_position.x < position.x - width/2) slide_position.x = position.x - width/2;
        else if(slide_position.x > position.x + width/2) slide_position.x = position.x + width/2;
        setCurrentValueBasedOnSlidePosition();
    }

    /** gets executed, after the player changes the position of the slide */
    public void setCurrentValueBasedOnSlidePosition(){
        float percentage = (slide_position.x - (position.x - width/2))/width;
        //to make sure that none of the values are less than zero or more than 1.0f
        percentage = Math.max(Math.min(percentage, 1.0f), 0);
        // Rounds to the nearest whole value; for example, 0.46 of a 0 to 10 range gives 5.
        current_value = Math.round((maximum_value - minimum_value) * percentage) + minimum_value;
    }

    @Override
    public void drawAsUiElement(float ui_factor) {
        // The background is drawn 110 units wider than the active track, which is only width
        // across.
        drawTextureAsUiElement(ui_factor, texture, position.x, position.y, width + 110, height);
        // The handle is a fixed 25 by 50, drawn regardless of press size.
        drawTextureAsUiElement(ui_factor, forground_image, slide_position.x, slide_position.y, 25, 50);
    }
}
