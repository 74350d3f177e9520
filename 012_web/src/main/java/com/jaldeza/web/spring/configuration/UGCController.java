/*
 * Maps the inherited content controller's handlers under the configurable prefix, which defaults
 * to /ws/ugc.svc.
 */
package com.jaldeza.web.spring.configuration;

import com.jaldeza.web.content.controller.ContentV2Controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("${service.svc.prefix:/ws/ugc.svc}")
public class UGCController extends ContentV2Controller {
}
