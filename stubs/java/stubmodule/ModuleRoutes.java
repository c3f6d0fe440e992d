/*
 * The route table ARouter's annotation processor would generate for the outside bazi, ziwei, yearly
 * fortune and flowing-year modules (group "fortune"), which are not served: each path opens a
 * stand-in screen that says which module it stands for and shows what it was given. On a device
 * ARouter finds such tables by scanning the APK, which a JVM can't; AppHost hands this one to
 * ARouter.addRouteGroup instead.
 */
package stubmodule;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ModuleRoutes implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/fortune/bazi", RouteMeta.build(RouteType.ACTIVITY, Bazi.class, "/fortune/bazi", "fortune", null, -1, Integer.MIN_VALUE));
        atlas.put("/fortune/ziwei", RouteMeta.build(RouteType.ACTIVITY, Ziwei.class, "/fortune/ziwei", "fortune", null, -1, Integer.MIN_VALUE));
        atlas.put("/fortune/mll_fortune", RouteMeta.build(RouteType.ACTIVITY, MllFortune.class, "/fortune/mll_fortune", "fortune", null, -1, Integer.MIN_VALUE));
        atlas.put("/fortune/fengshui_liunian", RouteMeta.build(RouteType.ACTIVITY, LiuNian.class, "/fortune/fengshui_liunian", "fortune", null, -1, Integer.MIN_VALUE));
    }

    public static class Bazi extends StandInActivity {
        @Override
        protected String describe() {
            return "the bazi (八字排盘) module";
        }
    }

    public static class Ziwei extends StandInActivity {
        @Override
        protected String describe() {
            return "the ziwei (紫微斗数) module";
        }
    }

    public static class MllFortune extends StandInActivity {
        @Override
        protected String describe() {
            return "the yearly fortune (麦玲玲运势) module";
        }
    }

    public static class LiuNian extends StandInActivity {
        @Override
        protected String describe() {
            return "the flowing-year feng shui (流年风水) module";
        }
    }
}
