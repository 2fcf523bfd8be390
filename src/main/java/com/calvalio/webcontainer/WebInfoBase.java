package com.calvalio.webcontainer;

/**
 * Base of the providers of the JSON that the container's info handlers hand to the page.
 */
public class WebInfoBase {
}
