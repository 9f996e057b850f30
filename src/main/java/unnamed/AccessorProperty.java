/*
 * Presents one accessor as a property definition, with the name, kind and options fixed when it is
 * built. Which role the accessor plays is worked out from its runtime type. A FieldAccessor
 * answers the field queries and a ParameterAccessor answers the parameter queries. A MethodInfo
 * counts as a getter when it takes no parameters and as a setter when it takes one. Type queries
 * go straight to the accessor, and aliases are fetched from the config on every call.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class AccessorProperty extends PropertyDefinition {
   public final ConfigBase config;
   public final PropertyAccessor accessor;
   public final PropertyName name;
   public final PropertyKind kind;
   public final PropertyOptions options;
   public static final int DEFAULT_VALUE = 0;

   public AccessorProperty(ConfigBase config, PropertyAccessor accessor, PropertyName name, PropertyKind kind, PropertyOptions options) {
      super();
      this.config = config;
      this.accessor = accessor;
      this.name = name;
      // A null kind is replaced by PropertyKind.DEFAULT, so getKind never returns null.
      if (kind == null) {
         kind = PropertyKind.DEFAULT;
      }

      this.kind = kind;
      this.options = options;
   }

   @Override
   public PropertyName getPropertyName() {
      return this.name;
   }

   @Override
   public PropertyKind getKind() {
      return this.kind;
   }

   @Override
   public List getAliases() {
      // Aliases are looked up again on each call rather than cached. A null answer from the config
      // becomes an immutable empty list, so callers never receive null.
      List aliases = this.config.findAliases(this.accessor);
      return (List)(aliases != null ? aliases : Collections.emptyList());
   }

   @Override
   public String getName() {
      // name must be non-null, because its simpleName is read without a check.
      return this.name.simpleName;
   }

   @Override
   public PropertyOptions getOptions() {
      return this.options;
   }

   @Override
   public FieldAccessor getField() {
      return this.accessor instanceof FieldAccessor ? (FieldAccessor)this.accessor : null;
   }

   @Override
   public ParameterAccessor getParameter() {
      return this.accessor instanceof ParameterAccessor ? (ParameterAccessor)this.accessor : null;
   }

   @Override
   public MethodInfo getGetter() {
      if (this.accessor instanceof MethodInfo) {
         MethodInfo methodInfo = (MethodInfo)this.accessor;
         // A MethodInfo with two or more parameters fails both checks, so getGetter and getSetter
         // each return null for it.
         if (methodInfo.method.getParameterCount() == 0) {
            return methodInfo;
         }
      }

      return null;
   }

   @Override
   public PropertyType getType() {
      return this.accessor.getType();
   }

   @Override
   public Class getRawType() {
      return this.accessor.getRawType();
   }

   @Override
   public MethodInfo getSetter() {
      if (this.accessor instanceof MethodInfo) {
         MethodInfo methodInfo = (MethodInfo)this.accessor;
         if (methodInfo.method.getParameterCount() == 1) {
            return methodInfo;
         }
      }

      return null;
   }

   @Override
   public boolean hasField() {
      return this.accessor instanceof FieldAccessor;
   }

   @Override
   public boolean hasParameter() {
      return this.accessor instanceof ParameterAccessor;
   }

   @Override
   public boolean hasSetter() {
      // This uses the same one-parameter rule as getSetter, so the two can't disagree.
      return this.getSetter() != null;
   }
}
