/*
 * Hosts a quarter-circle menu in a bottom corner: a center button, a middle arc, a three-segment
 * indicator arc, an outer arc and a rotating ring of item groups. While MenuManager.suspended is
 * set, every touch is forwarded to the ring and sorted by TouchHitInfo into an inner, segment,
 * ring or outside section. A down arms a drag, a move past 10 px turns it into a joint rotation of
 * ring and indicator, and an up either settles the drag or acts as a tap. setSelectedIndex keeps
 * selectedIndex, indicatorView.selection and ringMenu.selectedIndex in step, while
 * onAttachedToWindow and animateClose play the show and hide animations.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.List;

import app.ui.MenuManager;
import app.ui.ScreenUtil;
import com.mobtop.android.azerbaijani.R;

public class RoundMenu extends RelativeLayout {
    public View background;
    public ArcMiddleView middleView;
    public ArcIndicatorView indicatorView;
    public ArcOutsideView outsideView;
    public ImageView centerMenu = null;
    public RingMenuView ringMenu = null;

    /**
     * Set once a touch begun in the ring or outside section has moved more than 10 px while
     * dragPending is set; while it is set, moves rotate the ring and indicator, and the next up
     * settles them instead of counting as a tap.
     */
    public boolean dragging = false;
    /**
     * Armed by a down in the ring or outside section and used up the first time a move passes the
     * threshold.
     */
    public boolean dragPending = false;
    /**
     * Touch angles in degrees from TouchHitInfo: baseAngle is taken at the down and lastAngle
     * follows the finger; both are zeroed when a drag is released.
     */
    public float baseAngle = 0;
    public float lastAngle = 0;
    public int selectedIndex = 0;
    /**
     * Indicator angle captured at the down; a drag offsets the indicator from this value, not from
     * its live angle.
     */
    public float baseIndicatorPosition = 0;
    /**
     * Screen coordinates of the down and of the latest event, with the status bar height taken off
     * y; the 10 px tap and drag tests use their differences.
     */
    public float downRawX;
    public float downRawY;
    public float rawX;
    public float rawY;
    /**
     * Milliseconds a finger must stay down, with no move or up event, before longPressRunnable
     * runs.
     */
    public long longPressDelay = 300;
    /**
     * A value of 1 centers the ring on the bottom-left corner; any other value lays every part out
     * against the bottom-right corner. It also picks the pivot for the center button animations.
     */
    public int side = 1;
    /**
     * Pivot distance for the center button animations, recomputed from the screen scale in the
     * constructor.
     */
    public int radius = 100;
    /**
     * Ring group captured by the last hideAll; animateClose and setSide reset it.
     */
    public RingMenuGroup ringGroup;

    public RoundMenu(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        setLayerType(LAYER_TYPE_HARDWARE, null);
        ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.round_menu, this);

        // The casts below need round_menu to hold views of these classes under these ids; a
        // missing view fails here or at the next field access.
        background = findViewById(R.id.round_menu_background);
        indicatorView = (ArcIndicatorView) findViewById(R.id.fanIndicatorView);
        // Back links: the indicator can reach this menu, and the middle arc can reach the
        // indicator so ArcMiddleShowListener can reveal it.
        indicatorView.menu = this;

        middleView = (ArcMiddleView) this.findViewById(R.id.fanMiddleView);
        middleView.indicator = indicatorView;

        outsideView = (ArcOutsideView) this.findViewById(R.id.fanOutsideView);
        centerMenu = (ImageView) this.findViewById(R.id.center_menu);
        ringMenu = (RingMenuView) this.findViewById(R.id.ring_menu);

        // Rounds 100 times the screen scale to the nearest pixel: a scale of 1.5 gives (int)(150 +
        // 0.5) = 150, and 2.625 gives (int)(262.5 + 0.5) = 263.
        radius = (int)(ScreenUtil.getScreenScale(ctx) * 100 + 0.5f);

        // Starts with every part transparent; this needs ringMenu to already have a selected
        // group, because hideAll prepares it.
        hideAll();
    }

    /**
     * Classification of the latest down, move or tapping up; each of them replaces it.
     */
    TouchHitInfo touchInfo = null;

    /**
     * Posted on every down and removed on every move and up, so it runs only when neither arrives
     * within longPressDelay.
     */
    Runnable longPressRunnable = new LongPressRunnable(this);

    /**
     * Static cache shared by all menus, where 0 means not yet read. If the reflective lookup of
     * the platform's status_bar_height fails, the stack trace is printed, 0 is returned and the
     * lookup is tried again on the next call.
     */
    public static int statusBarHeight = 0;
    public int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                statusBarHeight = getResources().getDimensionPixelSize((int)field.get(obj));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Selects arc segment newIndex (0 to 2) on both the indicator and the ring; an unchanged index
     * or one outside that range is ignored, and only a part whose own selection differs is
     * animated.
     */
    public void setSelectedIndex(int newIndex) {
        if (newIndex == selectedIndex || newIndex < 0 || newIndex > 2) {
            return;
        } else {
            selectedIndex = newIndex;
        }
        if (indicatorView.selection != newIndex) {
            indicatorView.selection = newIndex;
            indicatorView.targetAngle = indicatorView.angleForIndex(newIndex);
            indicatorView.animateToTarget(false);
        }

        // The ring rests at currentIndex steps of getBaseAngle, so currentIndex is a rotation step
        // count and moves by the change in selection. Both direction branches run the same steps.
        if (ringMenu.selectedIndex != newIndex) {
            RingMenuView rm = ringMenu;
            if (rm.direction == 1) {
                // Going from 0 to 2 takes the short way: item 1 is hidden, placeView puts item 2
                // in the slot next to the current one, the ring animates one step to currentIndex
                // - 1, and then currentIndex and targetIndex both drop by 2.
                if (newIndex == 2 && rm.selectedIndex == 0) {
                    rm.items[1].setVisibility(INVISIBLE);
                    rm.placeView(rm.items[2], rm.positionOf(rm.currentIndex, 1));
                    rm.animateRotation((rm.currentIndex - 1) * rm.getBaseAngle());
                    rm.targetIndex = rm.currentIndex -= 2;
                } else if (newIndex == 0 && rm.selectedIndex == 2) {
                    rm.items[1].setVisibility(INVISIBLE);
                    rm.placeView(rm.items[0], rm.positionOf(rm.currentIndex, 1));
                    rm.animateRotation((rm.currentIndex + 1) * rm.getBaseAngle());
                    rm.targetIndex = rm.currentIndex += 2;
                } else {
                    // A neighbouring move shifts currentIndex by the change in selection: with
                    // currentIndex 5, going from 0 to 1 makes it 4 and the ring animates to 4 *
                    // getBaseAngle().
                    rm.animateRotation((rm.currentIndex -= newIndex - rm.selectedIndex) * rm.getBaseAngle());
                    rm.targetIndex = rm.currentIndex;
                }
            } else {
                if (newIndex == 2 && rm.selectedIndex == 0) {
                    rm.items[1].setVisibility(INVISIBLE);
                    rm.placeView(rm.items[2], rm.positionOf(rm.currentIndex, 1));
                    rm.animateRotation((rm.currentIndex - 1) * rm.getBaseAngle());
                    rm.targetIndex = rm.currentIndex -= 2;
                } else if (newIndex == 0 && rm.selectedIndex == 2) {
                    rm.items[1].setVisibility(INVISIBLE);
                    rm.placeView(rm.items[0], rm.positionOf(rm.currentIndex, 1));
                    rm.animateRotation((rm.currentIndex + 1) * rm.getBaseAngle());
                    rm.targetIndex = rm.currentIndex += 2;
                } else {
                    rm.animateRotation((rm.currentIndex -= newIndex - rm.selectedIndex) * rm.getBaseAngle());
                    rm.targetIndex = rm.currentIndex;
                }
            }
            rm.selectedIndex = newIndex;
        }
    }

    /**
     * Ends a gesture. After a drag, both parts animate to the targets the drag chose; otherwise
     * the up position is classified and handled as a tap on an arc segment, a ring item or the
     * outside, while section 1 and unknown sections do nothing.
     */
    public void handleRelease(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - getStatusBarHeight();

        if (dragging) {
            if (!indicatorView.isAnimating()) indicatorView.animateToTarget(true);
            if (!ringMenu.isAnimating()) {
                // Commits the drag's target step before animating, so the ring comes to rest at
                // targetIndex * getBaseAngle().
                ringMenu.animateRotation((ringMenu.currentIndex = ringMenu.targetIndex) * ringMenu.getBaseAngle());
            }
            dragging = false;
            baseAngle = lastAngle = baseIndicatorPosition = 0;
        } else {
            touchInfo = new TouchHitInfo(
                    indicatorView,
                    event.getX(),
                    event.getY()
            );

            switch(touchInfo.section) {
                case 1:
                default:
                    return;
                case 2:
                    // Values above 2, which TouchHitInfo gives for angles of 0 or below, are
                    // dropped by setSelectedIndex.
                    this.setSelectedIndex(touchInfo.index);
                    return;
                case 3:
                    // Counts as a tap only if the finger moved less than 10 px on both axes since
                    // the down.
                    if (Math.abs(downRawX - rawX) < 10 && Math.abs(downRawY - rawY) < 10) {
                        RingMenuGroup group = ringMenu.getSelectedItem();
                        List<View> children = group.children;
                        for (int index = 0; index < children.size(); ++index) {
                            View view = children.get(index);
                            Rect hitRect = new Rect();
                            int[] location = new int[2];
                            // Turns each child's drawing rect into screen coordinates so it can be
                            // compared with the raw event position.
                            view.getDrawingRect(hitRect);
                            view.getLocationOnScreen(location);
                            hitRect.offset(location[0], location[1]);
                            // While the group has animations, the rect is pushed outward along the
                            // line from the group center to the child's point, by radii[0] for the
                            // first four children and radii[1] for the rest, with y negated.
                            // Example: a delta of (30, 40), d = 50 and a radius of 100 give an
                            // offset of (60, -80).
                            if (group.animations.size() > 0) {
                                Point viewCenter = group.pointOf(index);
                                Point center = group.center();
                                Point delta = new Point(viewCenter.x - center.x, viewCenter.y - center.y);
                                double d = Math.sqrt(Math.pow(delta.x, 2)+Math.pow(delta.y, 2));
                                int dx = (int) (delta.x * group.radii[((index < 4) ? 0 : 1)]/d);
                                int dy = (int) (delta.y * group.radii[((index < 4) ? 0 : 1)]/d);
                                hitRect.offset(dx, -dy);
                            }
                            // Uses the raw position without the status bar adjustment, which
                            // matches getLocationOnScreen; the first child hit gets the click and
                            // ends the release.
                            if (hitRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                                view.callOnClick();
                                return;
                            }
                        }
                    }
                    // A tap on the ring that hits no item is handled like a tap outside it
                case 4:
                    // Uses the same 10 px tap test as the ring case, so only a tap reaches
                    // MenuManager.show().
                    if (Math.abs(downRawX - rawX) < 10 && Math.abs(downRawY - rawY) < 10) {
                        MenuManager.show();
                    }
                    return;
            }
        }
    }

    /**
     * Makes every part transparent and captures the ring's current group, then prepares it;
     * animateClose later resets this captured group.
     */
    public void hideAll() {
        centerMenu.setAlpha(0.0f);
        middleView.setAlpha(0.0f);
        indicatorView.setAlpha(0.0f);
        outsideView.setAlpha(0.0f);

        ringGroup = ringMenu.getSelectedItem();
        ringGroup.prepare();
    }

    /**
     * Plays the hide animations and hands callback to a CloseAnimationListener on the center
     * button, whose 260 ms run is the longest, after 200 ms for the outer arc and 230 ms for the
     * middle arc.
     */
    public void animateClose(final Runnable callback) {
        this.background.setBackground(null);

        // If any view used in this block is null, the trace is printed and the method returns
        // before the center button animation starts, so its CloseAnimationListener is never
        // attached.
        try {
            indicatorView.setAlpha(0.0f);

            ringGroup.reset();
            ringMenu.getSelectedItem().hide();

            float toX = 0;
            float toY = 0;
            final ArcOutsideView outsideView = this.outsideView;
            // The six-float ScaleAnimation takes pivots in absolute pixels; toX and toY here are
            // that pivot: (0, size), the bottom-left corner, for direction 1 and (size, size), the
            // bottom-right, otherwise.
            if (outsideView.direction == 1) {
                toY = outsideView.size;
            } else {
                toX = toY = outsideView.size;
            }
            Animation outsideHideAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, toX, toY);
            outsideHideAnim.setDuration(200);
            // A factor of 20 keeps the arc near full size for most of the run: at 90% of the
            // duration the scale has dropped only about 1.5%, and it collapses at the end.
            outsideHideAnim.setInterpolator(new AccelerateInterpolator(20.0f));
            outsideView.startAnimation(outsideHideAnim);
            outsideHideAnim.setAnimationListener(new ArcOutsideHideListener(outsideView));

            toX = 0;
            toY = 0;
            final ArcMiddleView middleView = this.middleView;
            // Uses the same pivot scheme, based on outerRadius.
            if (middleView.direction == 1) {
                toY = middleView.outerRadius;
            } else {
                toX = toY = middleView.outerRadius;
            }
            Animation middleHideAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, toX, toY);
            middleHideAnim.setDuration(230);
            middleHideAnim.setInterpolator(new AccelerateInterpolator(20.0f));
            middleView.startAnimation(middleHideAnim);
            middleHideAnim.setAnimationListener(new ArcMiddleHideListener(middleView));
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        float toX = 0;
        float toY = 0;
        if (side == 1) {
            toX = radius;
        } else {
            toX = toY = radius;
        }
        // The pivot arguments are passed as (toY, toX), so side 1 gives a pivot of (0, radius) and
        // any other side (radius, radius).
        Animation menuHideAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, toY, toX);
        menuHideAnim.setDuration(260);
        menuHideAnim.setInterpolator(new AccelerateInterpolator(20.0f));
        menuHideAnim.setAnimationListener(new CloseAnimationListener(this, callback));
        centerMenu.startAnimation(menuHideAnim);
    }

    /**
     * Moves the menu to the other corner: every part takes the new direction, the indicator jumps
     * to its selection's angle and the ring to currentIndex steps without animation, and hideAll
     * then hides everything and captures the selected group again.
     */
    public void setSide(int newSide) {
        side = newSide;
        // Resets the previously captured group before hideAll replaces it; a null group is
        // skipped.
        if (ringGroup != null) ringGroup.reset();
        middleView.direction = newSide;
        outsideView.direction = newSide;

        ArcIndicatorView indicatorView = this.indicatorView;
        indicatorView.direction = newSide;
        indicatorView.currentAngle = indicatorView.angleForIndex(indicatorView.selection);

        RingMenuView ringMenuView = this.ringMenu;
        ringMenuView.direction = newSide;
        RingMenuGroup[] groups = ringMenuView.items;
        int count = groups.length;

        for(int i = 0; i < count; ++i) {
            RingMenuGroup item = groups[i];
            item.direction = newSide;
        }

        ringMenuView.setRotation((float)ringMenuView.currentIndex * ringMenuView.getBaseAngle());

        hideAll();
    }

    /**
     * Plays the show animations each time the menu enters a window: the center button over 50 ms,
     * the middle arc over 150 ms, the outer arc over 320 ms, and the prepared animation of each of
     * the first nine children of the selected group.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        background.setBackground(this.getResources().getDrawable(R.drawable.fan_background));

        // Uses the same swapped (toY, toX) pivots as the close animation.
        centerMenu.setAlpha(1.0f);
        float toX = 0;
        float toY = 0;
        if (side == 1) {
            toX = radius;
        } else {
            toX = toY = radius;
        }
        Animation centerShowAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, toY, toX);
        centerShowAnim.setDuration(50);
        this.centerMenu.startAnimation(centerShowAnim);

        middleView.setAlpha(1.0f);
        float pivotY = 0;
        float pivotX = 0;
        final ArcMiddleView middleView = this.middleView;
        if (middleView.direction == 1) {
            pivotY = middleView.outerRadius;
        } else {
            pivotY = pivotX = middleView.outerRadius;
        }
        Animation middleShowAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, pivotX, pivotY);
        middleShowAnim.setDuration(150);
        // The indicator keeps the alpha of 0 set by hideAll or animateClose until this listener
        // reveals it.
        middleShowAnim.setAnimationListener(new ArcMiddleShowListener(middleView));
        middleView.startAnimation(middleShowAnim);

        pivotX = 0;
        pivotY = 0;
        final ArcOutsideView outsideView = this.outsideView;
        outsideView.setAlpha(1.0f);
        if (outsideView.direction == 1) {
            pivotY = outsideView.size;
        } else {
            pivotX = pivotY = outsideView.size;
        }
        Animation outsideShowAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, pivotX, pivotY);
        outsideShowAnim.setDuration(320);
        outsideView.startAnimation(outsideShowAnim);

        final RingMenuGroup ringGroup = ringMenu.getSelectedItem();
        ringGroup.setAlpha(1.0f);
        // animations must hold an entry for each child index used here, up to nine, or get throws.
        for (int i = 0; i < ringGroup.children.size() && i < 9; ++i) {
            ringGroup.children.get(i).startAnimation((Animation)ringGroup.animations.get(i));
        }
    }

    /**
     * After the normal layout, a side other than 1 moves every part against the bottom-right
     * corner and swaps in the right-hand center icon; side 1 keeps the inflated positions for
     * everything except the ring.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int middleWidth = middleView.getMeasuredWidth();
        int middleHeight = middleView.getMeasuredHeight();
        int indicatorWidth = indicatorView.getMeasuredWidth();
        int indicatorHeight = indicatorView.getMeasuredHeight();
        int outsideWidth = outsideView.getMeasuredWidth();
        int outsideHeight = outsideView.getMeasuredHeight();
        int ringWidth = ringMenu.getMeasuredWidth();
        int ringHeight = ringMenu.getMeasuredHeight();
        if (side != 1) {
            centerMenu.setImageResource(R.drawable.ic_center_menu_right);
            centerMenu.layout(
                    right - centerMenu.getMeasuredWidth(),
                    bottom - centerMenu.getMeasuredHeight(),
                    right,
                    bottom
            );

            middleView.layout(
                    right - middleWidth,
                    bottom - middleHeight,
                    right,
                    bottom
            );

            indicatorView.layout(
                    right - indicatorWidth,
                    bottom - indicatorHeight,
                    right,
                    bottom
            );

            outsideView.layout(
                    right - outsideWidth,
                    bottom - outsideHeight,
                    right,
                    bottom
            );

            // The ring is centered on the corner itself, so three quarters of it lie outside this
            // view's bounds; for example, a 400 px ring at right 1080 and bottom 1920 spans 880 to
            // 1280 across and 1720 to 2120 down.
            ringMenu.layout(
                    right - ringWidth / 2,
                    bottom - ringHeight / 2,
                    right + ringWidth / 2,
                    bottom + ringHeight / 2
            );
        } else {
            ringMenu.layout(
                    left - ringWidth / 2,
                    bottom - ringHeight / 2,
                    left + ringWidth / 2,
                    bottom + ringHeight / 2
            );
        }

        // Puts the pivot at the ring's center, which lies on the corner, so setRotation spins the
        // ring around the menu's corner.
        this.ringMenu.setPivotX((float) (ringWidth / 2));
        this.ringMenu.setPivotY((float) (ringHeight / 2));
    }

    /**
     * Touches are handled only while MenuManager.suspended is set; otherwise false is returned.
     * The ring sees every event first, and then codes 0 (down), 1 (up) and 2 (move) are handled
     * here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!MenuManager.suspended) return false;

        this.ringMenu.onTouchEvent(event);
        int action = event.getAction();

        if (action == 1) {
            getHandler().removeCallbacks(longPressRunnable);
            this.handleRelease(event);
        } else if (action == 2) {
            getHandler().removeCallbacks(longPressRunnable);

            rawX = event.getRawX();
            rawY = event.getRawY() - getStatusBarHeight();

            touchInfo = new TouchHitInfo(
                    indicatorView,
                    event.getX(),
                    event.getY()
            );

            int touchAction = touchInfo.section;
            // Only the ring and outside sections drag; moves over the inner area or the arc
            // segments are ignored.
            if (touchAction == 3 || touchAction == 4) {
                // A move past 10 px on either axis starts the drag, but only once per down, while
                // dragPending is still set.
                if ((Math.abs(downRawX - rawX) > 10.0f || Math.abs(downRawY - rawY) > 10.0f)
                        && dragPending)
                {
                    dragging = true;
                    dragPending = false;
                }
                if (dragging) {
                    lastAngle = touchInfo.angle;
                    // A negative angle means the finger has left the corner's quarter, which ends
                    // the drag as if released.
                    if (lastAngle < 0) {
                        handleRelease(event);
                    } else if (dragging) {
                        // Drag amount in degrees, clamped to ±90 and ignored below 1, so percent
                        // runs from -1 to 1. Example: a base of 60 and a last angle of 33 give 27
                        // and a percent of 0.3, which passes 0.2 and sets skip to -1; the ring
                        // then targets currentIndex + 1, and the indicator sits 9 degrees below
                        // baseIndicatorPosition and targets selection - 1, wrapped into 0 to 2.
                        float deltaAngle = baseAngle - lastAngle;
                        float angleDiff = deltaAngle;
                        if (deltaAngle > 90) angleDiff = 90;
                        if (!(angleDiff >= -90)) angleDiff = -90;

                        if (Math.abs(angleDiff) >= 1) {
                            float percent = angleDiff / 90;

                            if (percent >= -1 && percent <= 1) {
                                int skip = 0;

                                if (Math.abs(percent) > 0.2f) {
                                    skip = (percent < 0) ? 1 : -1;
                                }

                                // The sign flip for the right corner happens after skip is chosen,
                                // so it mirrors the rotation and the indicator offset but not the
                                // target step.
                                if (side != 1) {
                                    percent = -percent;
                                }

                                // The ring and the indicator follow the drag; past 20% the neighbouring item becomes the target
                                float ringRotation = 90 * percent;
                                // A part that is already animating ignores the drag; otherwise the
                                // ring's rotation is its resting angle plus the drag offset.
                                if (!ringMenu.isAnimating()) {
                                    ringMenu.dragRotation = ringRotation;
                                    ringMenu.setRotation(ringMenu.getBaseAngle() * ringMenu.currentIndex + ringMenu.dragRotation);
                                    if (skip != 0) {
                                        ringMenu.targetIndex = ringMenu.currentIndex - skip;
                                    }
                                }

                                float indicatorAngle = baseIndicatorPosition - percent * 30;
                                if (!indicatorView.isAnimating()) {
                                    indicatorView.currentAngle = indicatorAngle;
                                    if (skip != 0) {
                                        int next = indicatorView.selection + skip;
                                        // Wraps into 0 to 2: selection 0 with skip -1 gives 2, and
                                        // selection 2 with skip 1 gives 0.
                                        if (next >= 3) {
                                            next -= 3;
                                        } else if (next < 0) {
                                            next += 3;
                                        }
                                        indicatorView.targetAngle = indicatorView.angleForIndex(next);
                                    }
                                    indicatorView.invalidate();
                                }
                            }
                        }
                    }
                }
            }
        } else if (action == 0) {
            getHandler().postDelayed(longPressRunnable, longPressDelay);

            // A new touch interrupts running animations: the indicator is snapped to its target
            // angle before its animator is cancelled, so a drag starts from a settled angle.
            if (indicatorView.isAnimating() || ringMenu.isAnimating()) {
                if (indicatorView.animator != null) {
                    indicatorView.currentAngle = indicatorView.targetAngle;
                    indicatorView.animator.cancel();
                }

                if(ringMenu.animator != null) {
                    ringMenu.animator.cancel();
                }
            }

            touchInfo = new TouchHitInfo(
                    indicatorView,
                    event.getX(),
                    event.getY()
            );
            int touchAction = touchInfo.section;
            // Only a down in the ring or outside section arms a drag, taking the touch angle and
            // the indicator angle as the drag's starting point.
            if (touchAction == 3 || touchAction == 4) {
                dragging = false;
                lastAngle = baseAngle = touchInfo.angle;
                this.baseIndicatorPosition = this.indicatorView.currentAngle;
                this.dragPending = true;
            }

            downRawX = event.getRawX();
            downRawY = event.getRawY() - getStatusBarHeight();

            rawX = event.getRawX();
            rawY = event.getRawY() - getStatusBarHeight();
        }

        return true;
    }

    /**
     * Always intercepts, so no child gets touches directly; the ring receives them only through
     * the forwarding in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
