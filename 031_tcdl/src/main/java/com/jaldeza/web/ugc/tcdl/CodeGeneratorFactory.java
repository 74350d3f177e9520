/*
 * Picks a CodeGenerator from the context's target-language and style properties and stores it as a
 * global context property, so later calls return the stored instance.
 */
package com.jaldeza.web.ugc.tcdl;

import com.telmerex.tcdl.TransformContext;

public class CodeGeneratorFactory {
  private static final String CODE_GENERATOR_CONTEXT_NAME = "tcdl.ugc.internal.codegenerator";

  public static CodeGenerator getGenerator(TransformContext ctx) {
    CodeGenerator result = (CodeGenerator) ctx.getProperty(CODE_GENERATOR_CONTEXT_NAME, null);
    if (result == null) {
      // jsp needs style tags and dotnet needs style controls. Any other combination leaves result
      // null, and that null is stored and returned, so callers must handle null.
      String language = (String) ctx.getProperty("tcdl.target.language", "");
      if ("jsp".equalsIgnoreCase(language)) {
        if ("tags".equalsIgnoreCase((String) ctx.getProperty("tcdl.jsp.style", ""))) {
          result = new JSPTagCodeGenerator(ctx);
        }
      } else if ("dotnet".equalsIgnoreCase(language)) {
        if ("controls".equalsIgnoreCase((String) ctx.getProperty("tcdl.dotnet.style", ""))) {
          result = new ASPNETTagCodeGenerator(ctx);
        }
      } else if ("none".equalsIgnoreCase(language)) {
        result = new NullCodeGenerator();
      }
      ctx.setGlobalProperty(CODE_GENERATOR_CONTEXT_NAME, result);
    }

    return result;
  }
}
