// Stand-in for the host framework's tagged entity: an object that tags and relations are given
// to. A component is one; the tag dictionary service computes its tags and relations.
package javax.baja.tag;

public interface Entity {
}
