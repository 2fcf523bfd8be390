package com.base.router.facade.template;

/** The injector of one class (X$$Router$$Autowired): fills its @Autowired fields. */
public interface ISyringe {
    void inject(Object target);
}
