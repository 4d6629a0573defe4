package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.Point;

/**
 * this slider contains a center point and three points, which arrange a triangle around this center point
 * extends UiButton
 */
public class UiTriangleSlider extends UiButton{

    /** the position of the slide */
    public Point slide_position = new Point();
    /** the arrangement of all three points in the barycentric coordinates */
    public float[] barycentric;
    /** the three points which form a triangle */
    public Point[] points;

    /**
     * load() runs in the superclass constructor, so height, width and position are already set
     * when the corners are computed here.
     */
    public UiTriangleSlider(int which_button){
        super(which_button);
        barycentric = new float[3];
        points = new Point[3];
        // Triangle apex sits l above the centre and the base l below it, spanning the full width;
        // with 188 both ways, l = 70.5 and d = 94.
        float l = height * 3f / 8f;
        float d = width / 2f;
        points[0] = new Point(position.x, position.y + l);
        points[1] = new Point(position.x - d, position.y - l);
        points[2] = new Point(position.x + d, position.y - l);
        // The three weights sum to 1.0, so the starting slide lies inside the triangle.
        barycentric[0] = 0.55f;
        barycentric[1] = 0.4f;
        barycentric[2] = 0.05f;
        setSlidePositionFromBarycentric();
    }

    /** load all important data about the button */
    @Override
    protected void load(){
        switch (which_button){
            case UI_SLIDER_ANT_TYPES:
                this.width = 188;
                this.press_width = 188;
                this.height = 188;
                this.press_height = 188;
                position.set(UserInterface.ui_horizontal_center_aligned + 435, UserInterface.ui_vertical_center_aligned + 211);
                setTexture(R.drawable.ui_slider_handle);
                break;
        }
    }

    /** changes the positon of the triangle slide based on the touch position */
    public void slide(float x, float y){
        float l = height * 3f / 8f;
        // Clamps y between the base and the apex first, because the allowed x range depends on y.
        if(y < position.y - l) y = position.y - l;
        else if(y > position.y + l) y = position.y + l;
        // The half-width at height y shrinks linearly toward the apex; the 2/3 factor matches the
        // edge slope only when d / (2l) = 2/3, as it does for 188 by 188.
        float max_x = -(y - points[0].y) * 2f / 3f;
        if(x > position.x + max_x) x = position.x + max_x;
        else if(x < position.x - max_x) x = position.x - max_x;
        slide_position.x += x - slide_position.x;
        slide_position.y += y - slide_position.y;
        calculateBarycentricCords();
    }

    /** places the slide according to the current barycentric coordinates */
    public void setSlidePositionFromBarycentric(){
        // Weighted sum of the corners; this gives a point inside the triangle only when the
        // weights are non-negative and sum to 1.
        slide_position.x = points[0].x * barycentric[0] + points[1].x * barycentric[1] + points[2].x * barycentric[2];
        slide_position.y = points[0].y * barycentric[0] + points[1].y * barycentric[1] + points[2].y * barycentric[2];
    }

    /** gets executed, when the triangle slide is set to a new position, sets the barycentric new */
    public void calculateBarycentricCords(){
        // Zero when the three points are collinear, for example when width or height is 0, and
        // then the weights become infinite or NaN.
        float denominator = (points[1].y - points[2].y) * (points[0].x - points[2].x) + (points[2].x - points[1].x) * (points[0].y - points[2].y);
        barycentric[0] = ((points[1].y - points[2].y) * (slide_position.x - points[2].x) + (points[2].x - points[1].x) * (slide_position.y - points[2].y)) / denominator;
        barycentric[1] = ((points[2].y - points[0].y) * (slide_position.x - points[2].x) + (points[0].x - points[2].x) * (slide_position.y - points[2].y)) / denominator;
        // The third weight is derived so that all three always sum to 1.
        barycentric[2] = 1 - barycentric[0] - barycentric[1];
    }

    @Override
    public void drawAsUiElement(float ui_factor) {
        drawTextureAsUiElement(ui_factor, texture, slide_position.x, slide_position.y, 30, 30);
    }

    /**
     * Same clamping as slide(), but the barycentric weights are not updated.
     */
    public void setSlidePosition(float x, float y){
        float l = height * 3f / 8f;
        if(y < position.y - l) y = position.y - l;
        else if(y > position.y + l) y = position.y + l;
        float max_x = -(y - points[0].y) * 2f / 3f;
        if(x > position.x + max_x) x = position.x + max_x;
        else if(x < position.x - max_x) x = position.x - max_x;
        slide_position.set(x, y);
    }
}
