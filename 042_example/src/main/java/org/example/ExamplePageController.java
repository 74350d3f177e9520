package org.example;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Renders the example pages: <code>/</code> shows WEB-INF/views/index.jsp, <code>/name</code> shows
 * WEB-INF/views/name.jsp, also for the forms a page posts to itself.
 */
@Controller
public class ExamplePageController {

    @RequestMapping(value = {"/", "/{page:[^:]+}"}, method = {RequestMethod.GET, RequestMethod.POST})
    public String page(@PathVariable(required = false) String page) {
        return page == null ? "index" : page;
    }
}
