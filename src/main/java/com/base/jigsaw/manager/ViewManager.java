/*
 * Builds an Android view tree from a cached page description and installs it as an Activity's
 * content. loadViewAsync looks up the PageBean by path and creates a root ViewGroup from the
 * page's layout option, then addAllView walks the top-level components. A "layout" component
 * becomes a nested ViewGroup through pageParser, and every other component becomes a BaseView
 * through parserView, using the builder registered in mBuilders under its component name.
 * parserView records each component in methodHashMap by id, and loadViewAsync hands that map to
 * EventManager once the tree is complete. Each method first consults PatchProxy and returns its
 * result instead when isSupported is set.
 */
package com.base.jigsaw.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.event.EventManager;
import com.base.jigsaw.event.EventPool;
import com.base.jigsaw.event.IEvent;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.parser.ComponentBean;
import com.base.jigsaw.parser.PageBean;
import com.base.jigsaw.ui.JigsawActivity;
import com.base.jigsaw.utils.DensityUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.base.jigsaw.view.base.BaseView;
import com.base.jigsaw.view.widget.button.JButton;
import com.base.jigsaw.view.widget.imageview.JNativeImage;
import com.base.jigsaw.view.widget.textview.JGSTextView;
import com.base.jigsaw.view.widget.textview.JNativeTextView;
import com.base.jigsaw.view.widget.view.JView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

/**
 * 创建布局、view的管理类
 */
public class ViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Builders keyed by component name. createView looks up componentName here, so a name with no
     * entry produces no view.
     */
    public final HashMap<String, BaseView.IBuilder> mBuilders;
    public final IJException exception;
    /**
     * Components keyed by their id, filled during parsing; a duplicate id overwrites the earlier
     * entry. The same id is set as each native view's tag.
     */
    public final HashMap<String, ComponentBean> methodHashMap;

    public ViewManager(IJException exception) {
        this.exception = exception;
        mBuilders = new HashMap<>();
        //预先把所有的view的具体实现注册进来
        mBuilders.put("view", new JView.Builder());
        // These keys must match the componentName strings in page data and the cases of
        // parserView's switch. "gsText" shares the "text" attribute branch there.
        mBuilders.put("text", new JNativeTextView.Builder());
        mBuilders.put("image", new JNativeImage.Builder());
        mBuilders.put("button", new JButton.Builder());
        mBuilders.put("gsText", new JGSTextView.Builder());
        methodHashMap = new HashMap<>();
    }


    /**
     * 加载布局并设置为Activity的内容视图
     *
     * @param pagePath   页面缓存的key
     */
    public void loadViewAsync(final Activity activity, final ViewConfig viewConfig, String pagePath,
                              final int userId, final IEvent event) {
        // When the PatchProxy result reports isSupported, the body is skipped entirely; the same
        // check opens every method below.
        if (PatchProxy.proxy(new Object[]{activity, viewConfig, pagePath, new Integer(userId), event}, this,
                changeQuickRedirect, false, 2175,
                new Class[]{Activity.class, ViewConfig.class, String.class, int.class, IEvent.class},
                void.class).isSupported) {
            return;
        }
        // If no page is cached under pagePath, the ParserError message is reported through the
        // callback (when one was given) and nothing is built.
        final PageBean pageBean = ViewCache.getInstance().getViews(pagePath);
        if (pageBean == null) {
            if (exception != null) {
                exception.onError(JExceptionConstant.getName(JExceptionConstant.ParserError.getIndex()));
            }
            return;
        }
        // An event registered as "reportEvent" in EventPool is fired with the page's track data
        // before any view is created; the lookup result is cast to BaseEvent.
        BaseEvent sensorsEvent = (BaseEvent) EventPool.getInstance().getEventMap().get("reportEvent");
        if (sensorsEvent != null) {
            sensorsEvent.call(activity, null, pageBean.getTrackData());
        }
        ViewGroup rootView;
        // Page width and height go into LayoutParams unconverted, so a value of -1 or -2 acts as
        // MATCH_PARENT or WRAP_CONTENT.
        int width = pageBean.getAttr().getWidth();
        int height = pageBean.getAttr().getHeight();
        //判断哪种类型的page，来生层相应的ViewGroup
        String layout = pageBean.getOption().getLayout();
        // layout must not be null here, because a switch on a null String throws
        // NullPointerException. Unknown values fall back to a FrameLayout.
        switch (layout) {
            case "frameLayout":
                rootView = new FrameLayout(activity);
                //处理根布局
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                rootView.setLayoutParams(layoutParams);
                break;
            case "relativeLayout":
                rootView = new RelativeLayout(activity);
                //处理根布局
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                rootView.setLayoutParams(layoutParams);
                break;
            case "linearLayout":
                rootView = new LinearLayout(activity);
                //处理根布局
                layoutParams = new LinearLayout.LayoutParams(width, height);
                rootView.setLayoutParams(layoutParams);
                LinearLayout mLinearLayout = (LinearLayout) rootView;
                // A linearLayout root is always vertical; the page's alignment option is not
                // consulted here.
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                break;
            default:
                rootView = new FrameLayout(activity);
                //处理根布局
                layoutParams = new FrameLayout.LayoutParams(width, height);
                rootView.setLayoutParams(layoutParams);
                break;
        }

        String bg = pageBean.getOption().getBgDrawable();
        if (!TextUtils.isEmpty(bg)) {
            // The background option is resolved to a drawable id by ResourceUtil.getDrawableId
            // with the activity.
            rootView.setBackground(activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, bg)));
        }

        String touchOutside = pageBean.getOption().getFinishOnTouchOutside();
        // Finish-on-touch-outside is turned off unless the option is exactly "true". Null, empty
        // or "TRUE" all disable it, while "true" leaves the activity's current setting untouched.
        if (TextUtils.isEmpty(touchOutside) || (touchOutside != null && !touchOutside.equals("true"))) {
            activity.setFinishOnTouchOutside(false);
        }
        //解析rootView
        addAllView(activity, rootView, ViewCache.getInstance().getViews(pagePath).getChildren(), userId, viewConfig, event);
        activity.setContentView(rootView);
        // Passed only after addAllView, so the map already holds every component parsed for this
        // page.
        EventManager.getInstance(activity).setMethodHashMap(methodHashMap);

        // A load-success event tagged with the page id is recorded only after the content view is
        // set.
        JigsawActivity.trackData(activity, "jigsaw_load_success", "jigsaw",
                pageBean.getId(), null);

    }

    private void addAllView(Activity activity, ViewGroup rootView, List<ComponentBean> componentBeans,
                            int id, ViewConfig config, IEvent event) {
        if (PatchProxy.proxy(new Object[]{activity, rootView, componentBeans, new Integer(id), config, event}, this,
                changeQuickRedirect, false, 2176,
                new Class[]{Activity.class, ViewGroup.class, List.class, int.class, ViewConfig.class, IEvent.class},
                void.class).isSupported) {
            return;
        }
        // A null or empty component list adds nothing, leaving the root empty.
        if (componentBeans == null || componentBeans.isEmpty()) {
            return;
        }

        for (int i = 0; i < componentBeans.size(); i++) {
            String type = componentBeans.get(i).getComponentName();
            // Components without a name are skipped.
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            //如果布局中含有ViewGroup类型的子布局，则单独创建该ViewGroup
            if (type.equals("layout")) {
                ViewGroup childGroup = pageParser(activity, componentBeans.get(i),
                        id, config, event);
                if (childGroup != null) {
                    rootView.addView(childGroup);
                }
            }
            BaseView view = parserView(config, activity, id, type, event, componentBeans.get(i));
            if (view == null) {
                continue;
            }
            // Top-level views use getLinerLayoutParams whatever the root's actual layout type.
            rootView.addView(view.getNativeView(), view.getLinerLayoutParams());
        }
    }

    /**
     * page下独立的ViewGroup的创建
     */
    private ViewGroup pageParser(Activity activity, ComponentBean componentBean, int id,
                                 ViewConfig config, IEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, componentBean, new Integer(id), config, event},
                this, changeQuickRedirect, false, 2177,
                new Class[]{Activity.class, ComponentBean.class, int.class, ViewConfig.class, IEvent.class},
                ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        ViewGroup viewGroup = null;
        // The horizontal-alignment option doubles as orientation. Only LinearLayout.HORIZONTAL (0)
        // or VERTICAL (1) changes it; any other value keeps the LinearLayout default.
        int orientation = componentBean.getOption().getHorAlignment();
        String layout = componentBean.getOption().getLayout();
        int width = componentBean.getAttr().getWidth();
        int height = componentBean.getAttr().getHeight();
        // An empty or null layout leaves viewGroup null, which is returned as is; addAllView skips
        // a null group.
        if (!TextUtils.isEmpty(layout)) {
            switch (layout) {
                case "frameLayout":
                    viewGroup = new FrameLayout(activity);
                    //处理根布局
                    ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    viewGroup.setLayoutParams(layoutParams);
                    break;
                case "relativeLayout":
                    viewGroup = new RelativeLayout(activity);
                    //处理根布局
                    layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, width),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewGroup.setLayoutParams(layoutParams);
                    break;
                case "linearLayout":
                    viewGroup = new LinearLayout(activity);
                    //处理根布局
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewGroup.setLayoutParams(layoutParams);
                    LinearLayout mLinearLayout = (LinearLayout) viewGroup;
                    if (orientation == LinearLayout.HORIZONTAL) {
                        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    } else if (orientation == LinearLayout.VERTICAL) {
                        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    }
                    break;
                default:
                    viewGroup = new FrameLayout(activity);
                    //处理根布局
                    layoutParams = new FrameLayout.LayoutParams(width, height);
                    viewGroup.setLayoutParams(layoutParams);
                    break;
            }
        }
        // A group with no children is returned empty.
        if (viewGroup == null || componentBean.getChildren() == null || componentBean.getChildren().isEmpty()) {
            return viewGroup;
        }
        for (int i = 0; i < componentBean.getChildren().size(); i++) {
            // Children are not filtered for empty names or "layout" type. Such children get no
            // builder and are skipped, so nesting is expanded only one level deep.
            BaseView baseView = parserView(config, activity, id,
                    componentBean.getChildren().get(i).getComponentName(), event, componentBean.getChildren().get(i));
            if (baseView == null) {
                continue;
            }
            // Children use getRelativeLayoutParams whatever the group's actual type.
            viewGroup.addView(baseView.getNativeView(), baseView.getRelativeLayoutParams());
        }
        return viewGroup;
    }

    /**
     * 获取一个基础的view构建类,并将所有的参数通过{@link BaseView#setAttribute(int, Object)}注入
     *
     * @param viewConfig    总配置文件，最上方解析数据传入
     * @param type          组件名称
     * @param componenetBean 组件 数据类
     */
    private BaseView parserView(ViewConfig viewConfig, Activity context, int id, String type,
                                IEvent event, ComponentBean componenetBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewConfig, context, new Integer(id), type, event,
                componenetBean}, this, changeQuickRedirect, false, 2178,
                new Class[]{ViewConfig.class, Activity.class, int.class, String.class, IEvent.class,
                        ComponentBean.class}, BaseView.class);
        if (result.isSupported) {
            return (BaseView) result.result;
        }

        // The builder is chosen by the bean's component name, while the switch below uses type.
        // Both callers pass that same name, and type is non-null there because a builder matched
        // it.
        BaseView baseView = createView(viewConfig, componenetBean.getComponentName(), exception);
        if (baseView == null) {
            return null;
        } else {
            baseView.configuration(id);
            // The component id becomes the native view's tag and the methodHashMap key, so views
            // and their beans can be matched by id.
            baseView.getNativeView().setTag(componenetBean.getId());
            methodHashMap.put(componenetBean.getId(), componenetBean);
            //通过setAttribute注入属性参数为最基础的属性值
            int width = componenetBean.getAttr().getWidth();
            // A width or height of 0 is not sent, keeping the view's own default. Every attribute
            // value is passed as a String.
            if (width != 0) {
                baseView.setAttribute(1, String.valueOf(width));
            }
            int height = componenetBean.getAttr().getHeight();
            if (height != 0) {
                baseView.setAttribute(2, String.valueOf(height));
            }
            // Margins and alignments are always sent, even when 0.
            baseView.setAttribute(3, String.valueOf(componenetBean.getAttr().getLeft()));
            baseView.setAttribute(4, String.valueOf(componenetBean.getAttr().getTop()));
            baseView.setAttribute(9, String.valueOf(componenetBean.getAttr().getRight()));
            baseView.setAttribute(16, String.valueOf(componenetBean.getAttr().getBottom()));
            baseView.setAttribute(6, String.valueOf(componenetBean.getOption().getHorAlignment()));
            baseView.setAttribute(17, String.valueOf(componenetBean.getOption().getLayoutAlignment()));
            switch (type) {
                case "view":
                    String color = componenetBean.getOption().getBgColor();
                    if (!TextUtils.isEmpty(color)) {
                        baseView.setAttribute(5, color);
                    }
                    String bg = componenetBean.getOption().getBgDrawable();
                    if (!TextUtils.isEmpty(bg)) {
                        baseView.setAttribute(7, bg);
                    }
                    break;
                case "image":
                    String src = componenetBean.getOption().getSrc();
                    if (!TextUtils.isEmpty(src)) {
                        baseView.setAttribute(513, src);
                    }
                    break;
                case "text":
                case "gsText":
                    String fontContent = componenetBean.getOption().getFontContent();
                    if (!TextUtils.isEmpty(fontContent)) {
                        baseView.setAttribute(4097, fontContent);
                    }
                    /*字体大小*/
                    baseView.setAttribute(259, componenetBean.getOption().getFontSize());
                    /*字体颜色*/
                    baseView.setAttribute(260, componenetBean.getOption().getFontColor());
                    /*圆角*/
                    baseView.setAttribute(262, componenetBean.getOption().getCorner());
                    baseView.setAttribute(263, componenetBean.getOption().getDrawableLeft());
                    break;
                case "button":
                    String btnColor = componenetBean.getOption().getBtnColor();
                    if (!TextUtils.isEmpty(btnColor)) {
                        baseView.setAttribute(769, btnColor);
                    }
                    break;
                default:
                    break;
            }

            //注册事件
            int event_key = componenetBean.getOption().getEventType();
            if (event_key != 0) {
                EventManager.getInstance(context).bindEvent(baseView, event_key, event);
            }
            // Called last, after all attributes and the event binding are in place.
            baseView.onParseView();
        }
        return baseView;
    }

    /**
     * 根据针对不同的view展示类型创建一个基础的{@link BaseView}
     *
     * @param exception  创建过程中的回调接口 {@link IJException}
     */
    private BaseView createView(ViewConfig viewConfig, String viewType, IJException exception) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewConfig, viewType, exception}, this,
                changeQuickRedirect, false, 2179,
                new Class[]{ViewConfig.class, String.class, IJException.class}, BaseView.class);
        if (result.isSupported) {
            return (BaseView) result.result;
        }
        BaseView view = null;
        try {
            // The exception callback is forwarded to the builder, and the shared ViewCache
            // instance is passed along with the config.
            view = mBuilders.get(viewType).build(viewConfig, ViewCache.getInstance(), exception);
        } catch (Exception e) {
            //未注册的组件类型或构建失败时返回null
        }
        return view;
    }

    /**
     * 清空已注册的构建器和组件映射
     */
    public void destroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2180, new Class[0],
                void.class).isSupported) {
            return;
        }
        // After clearing, createView finds no builders, so a later load on this instance yields a
        // root with no component views.
        mBuilders.clear();
        methodHashMap.clear();
    }

}
