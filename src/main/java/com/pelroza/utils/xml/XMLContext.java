package com.pelroza.utils.xml;

/**
 * The reading in progress, handed by XMLHandler to each object it builds.
 */
public class XMLContext
{
}
