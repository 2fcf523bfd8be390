package com.calvalio.base;

import java.util.List;

/**
 * A named route map of the route config: its steps are the subRouters URIs.
 */
public class RouteGroup {
    public String name;
    public List<GSRoute> subRouters;

    public String getName() {
        return name;
    }

    public List<GSRoute> getRoutes() {
        return subRouters;
    }
}
