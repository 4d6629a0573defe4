/*
 * Drives a notification bar that slides in, holds, then slides back out. set picks a texture from
 * the notification type and restarts the timer. Each unpaused frame, drawAsUiElement advances that
 * timer by the game-loop ratio, moves the bar according to the phase the timer is in, and finally
 * returns the bar to its hidden start.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.AntwarsApplication;

/**
 * this is a special, sliding button used to display notification
 * extends UiButton
 */
public class UiButtonNotification extends UiButton {

    /** the current status of notification:
     * 1: idle, 2: displaying new notification, */
    public int status = UI_ELEMENT_INACTIVE;
    /** the current notification */
    public Notification notification;
    /** the lifetime of the current notification */
    private float life;
    /** the speed of the sliding animation of the notification */
    private float velocity;

    public UiButtonNotification(int which_button){
        super(which_button);
    }

    @Override
    protected void load(){
        this.width = 495;
        this.press_width = 495;
        this.height = 60;
        this.press_height = 60;
        // Centring at half the width puts the left edge at x = 0. Centring at minus half the
        // height keeps the 60-high bar between y = -60 and 0, which is its hidden start.
        position.set(width/2, -height/2);
        // Over NOTIFICATION_MOVE_TIME of accumulated ratio, this speed covers exactly the height,
        // e.g. moving the centre from -30 up to 30.
        velocity = (float) height / NOTIFICATION_MOVE_TIME;
    }

    /** changes the content of notification and starts showing it */
    public void set(Notification notification){
        this.status = UI_ELEMENT_ACTIVE;
        this.notification = notification;
        this.life = 0;
        // Any type other than attack, research or task falls back to the resource texture.
        switch (notification.type){
            case NOTIFICATION_ATTACK:
                texture = getTexture(R.drawable.ui_notification_attack);
                break;
            case NOTIFICATION_RESEARCH:
                texture = getTexture(R.drawable.ui_notification_research);
                break;
            case NOTIFICATION_TASK:
                texture = getTexture(R.drawable.ui_notification_task);
                break;
            default:
                texture = getTexture(R.drawable.ui_notification_resource);
                break;
        }
    }

    @Override
    public void drawAsUiElement(float ui_factor) {
        // While paused, the timer and position freeze, but the bar is still drawn below.
        if(!Game.game.isPaused()){
            life += AntwarsApplication.last_gameloop_ratio;
            if(life < NOTIFICATION_MOVE_TIME){
                position.y += velocity * AntwarsApplication.last_gameloop_ratio;
            } else {
                // Between the move time and the move time plus the display time nothing moves, so
                // the bar holds in place.
                if(!(life < NOTIFICATION_MOVE_TIME + NOTIFICATION_DISPLAY_TIME)){
                    if(life < NOTIFICATION_MOVE_TIME + NOTIFICATION_DISPLAY_TIME + NOTIFICATION_MOVE_TIME){
                        position.y -= velocity * AntwarsApplication.last_gameloop_ratio;
                    } else {
                        // Once the slide-out phase ends, the bar is marked inactive and snapped
                        // back to its start so the next set slides in from there.
                        status = UI_ELEMENT_INACTIVE;
                        position.set(width/2, -height/2);
                    }
                }
            }
        }
        super.drawAsUiElement(ui_factor);
    }
}
