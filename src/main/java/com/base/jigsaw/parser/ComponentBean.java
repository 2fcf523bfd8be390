/*
 * Holds one node of a page's component tree as plain data. Every field is public and each getter
 * only returns it, so nothing here checks, copies or fills in a value. children nests further
 * ComponentBeans to any depth, and PageBean starts the tree while reusing Attr and Option for the
 * page root itself.
 */
package com.base.jigsaw.parser;

import java.util.List;

/**
 * One component of a page: its kind (componentName), size and margins in dp (attr), look and
 * event type (option), the method a click runs and the data it reports. A "layout" holds children.
 */
public class ComponentBean {
    public String id;
    public String componentName;
    /**
     * Null rather than empty when unset, so code walking the tree must check it before iterating.
     */
    public List<ComponentBean> children;
    /**
     * Null when unset, so a component can't be assumed to be clickable.
     */
    public MethodBean method;
    public TrackData trackData;
    public Attr attr;
    public Option option;

    public String getId() {
        return id;
    }

    public String getComponentName() {
        return componentName;
    }

    public List<ComponentBean> getChildren() {
        return children;
    }

    public MethodBean getMethod() {
        return method;
    }

    public TrackData getTrackData() {
        return trackData;
    }

    public Attr getAttr() {
        return attr;
    }

    public Option getOption() {
        return option;
    }

    /**
     * Plain ints default to 0, so a missing width, height or margin can't be told apart from an
     * explicit 0.
     */
    public static class Attr {
        public int width;
        public int height;
        public int left;
        public int top;
        public int right;
        public int bottom;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }

    /**
     * Numbers default to 0 and strings to null when unset. Colors, sizes, corner and
     * finishOnTouchOutside are all kept as text for the reader to parse.
     */
    public static class Option {
        public int horAlignment;
        public int layoutAlignment;
        public int eventType;
        public String layout;
        public String bgColor;
        public String bgDrawable;
        public String src;
        public String fontContent;
        public String fontSize;
        public String fontColor;
        /**
         * Text here, while GSTextView.setCorner takes an int radius in px, so the value must be
         * parsed before it reaches that view.
         */
        public String corner;
        public String drawableLeft;
        public String btnColor;
        public String finishOnTouchOutside;

        public int getHorAlignment() {
            return horAlignment;
        }

        public int getLayoutAlignment() {
            return layoutAlignment;
        }

        public int getEventType() {
            return eventType;
        }

        public String getLayout() {
            return layout;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getBgDrawable() {
            return bgDrawable;
        }

        public String getSrc() {
            return src;
        }

        public String getFontContent() {
            return fontContent;
        }

        public String getFontSize() {
            return fontSize;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getCorner() {
            return corner;
        }

        public String getDrawableLeft() {
            return drawableLeft;
        }

        public String getBtnColor() {
            return btnColor;
        }

        public String getFinishOnTouchOutside() {
            return finishOnTouchOutside;
        }
    }
}
